/*
 * Shows feedback image slots. An entry without a URL shows its local drawable and hides the delete
 * icon. An entry with a URL loads the remote image from a fixed host and shows the delete icon
 * only while isdelimgshow is true.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.entity.FeedBackEntity;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.List;

public class FeedBackAdapter extends BaseQuickAdapter<FeedBackEntity,BaseViewHolder> {
    /**
     * Decides whether delete icons appear on loaded images; it is true by default.
     */
    private boolean isdelimgshow = true ;

    public FeedBackAdapter(@Nullable List<FeedBackEntity> data) {
        super(R.layout.item_feed_back, data);
    }


    /**
     * The list is not refreshed here, so only rows bound afterwards change.
     */
    public void setIsdelimgshow(boolean b) {
        isdelimgshow = b ;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackEntity item) {
        String url = item.getUrl();
        ImageView iv = helper.getView(R.id.iv_item_feedback) ;
        ImageView delIv = helper.getView(R.id.iv_item_feedback_del) ;
        // Taps on the delete icon are passed to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.iv_item_feedback_del) ;
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(item.getResID());
            // INVISIBLE keeps the icon's space in the layout, whereas GONE below removes it.
            delIv.setVisibility(View.INVISIBLE);
        } else {
            delIv.setVisibility(isdelimgshow?View.VISIBLE:View.GONE);
            ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.cdn.example/"+url, iv, R.drawable.icon_def_square);
        }
    }
}
