/*
 * A welcome page that shows one image across the whole screen width. initView binds the image
 * view, and initData then sets its height from the drawable's proportions. The result shows the
 * picture at its original shape.
 */
package com.welriren.taianuser.ui.welcome;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualafen.user.R;
import com.welriren.taianuser.base.BaseFragment;

public class WelcomePageOne extends BaseFragment {
    ImageView iv_welcome_one;

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View layout = inflater.inflate(R.layout.activity_welcome_page_one, container, false);
        return layout;
    }

    @Override
    protected void initView(View layout) {
        // initData uses this reference, so this binding must happen first.
        iv_welcome_one = layout.findViewById(R.id.iv_welcome_one);
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    protected void initData() {
        Drawable mDrawable = iv_welcome_one.getDrawable();
        // Intrinsic width over height of the drawable from the layout; both must be positive. A
        // 1080×2160 drawable gives 0.5.
        float scale = (float) mDrawable.getIntrinsicWidth() / (float) mDrawable.getIntrinsicHeight();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Dividing screen width by the ratio keeps the proportions: a 720 px wide screen with
        // ratio 0.5 gives 1440.
        float mHeight = mDisplayMetrics.widthPixels / scale;
        ViewGroup.LayoutParams layoutParams = iv_welcome_one.getLayoutParams();
        // Truncated to whole pixels; only the height is changed, and the width stays as the layout
        // defines it.
        layoutParams.height = (int) mHeight;
        iv_welcome_one.setLayoutParams(layoutParams);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initSet() {

    }
}
