/*
 * Shows one image per string in the list. Each string is treated as a path, appended to a fixed
 * image host and loaded into a custom image view.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.custom.CustomImageView;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.List;

public class FinishOrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public FinishOrderAdapter(@Nullable List<String> data) {
        super(R.layout.item_finish_order_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CustomImageView customImageView = helper.getView(R.id.custom_item_finish_order);

        // The same square default drawable is passed for all three image-resource arguments of the
        // loader, so every fallback looks the same.
        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + item, customImageView,R.drawable.icon_def_square,R.drawable.icon_def_square,R.drawable.icon_def_square);
    }
}
