/*
 * PagerAdapter that builds one ImageView per page on demand. It loads that page's image through
 * ImageLoadUtil, using a fixed host prefix before each entry, and removes the view when the pager
 * drops the page. The view itself is the page key, which is why isViewFromObject compares
 * identity.
 */
package com.welriren.taianuser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualafen.user.R;
import com.welriren.taianuser.utils.ImageLoadUtil;

import java.util.List;

/**
 * 大图浏览，每页一张图片
 */
public class BannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImageUrls;

    public BannerAdapter(Context context, List<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each entry is appended to the fixed prefix, so entries must be paths rather than full
        // URLs.
        ImageLoadUtil.getImageLoadUtil().loadImage(mContext, "http://image.example/" + mImageUrls.get(position), imageView, R.drawable.icon_def_square);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
