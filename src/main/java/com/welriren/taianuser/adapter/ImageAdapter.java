/*
 * Displays a list of image paths, one per row, by prefixing each path with the fixed image host
 * and loading it into a custom image view.
 */
package com.welriren.taianuser.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualafen.user.R;
import com.welriren.taianuser.custom.CustomImageView;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_imgae, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CustomImageView customImageView = helper.getView(R.id.custom_item_image);
        // Unlike the three-drawable loader call in the finished-order list, only a single square
        // default drawable is given here.
        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + item, customImageView,R.drawable.icon_def_square);
    }
}
