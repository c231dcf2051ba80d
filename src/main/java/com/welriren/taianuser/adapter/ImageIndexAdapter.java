/*
 * Draws a row of position indicators, one per string. The row whose position equals the stored
 * selected index is highlighted, and the string contents are never read.
 */
package com.welriren.taianuser.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;

import java.util.List;

/**
 * 图片计数
 */
public class ImageIndexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first indicator is highlighted before any update.
     */
    private int index = 0;

    public ImageIndexAdapter(List<String> data) {
        super(R.layout.item_img_count_index, data);
    }

    /**
     * Redraws every row because both the old and the new selected indicators must change; an index
     * outside the list leaves none highlighted.
     */
    public void updateSelectState(int i) {
        this.index = i;
        notifyDataSetChanged();

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_index);
        if (index == helper.getPosition()) {
            imageView.setImageResource(R.drawable.img_position_bg_select);
        } else {
            imageView.setImageResource(R.drawable.img_position_bg_normal);
        }
    }
}
