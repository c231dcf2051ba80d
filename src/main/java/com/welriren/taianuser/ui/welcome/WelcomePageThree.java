/*
 * A welcome page that shows one image at the full screen width. initView binds the image view, and
 * initData changes only its height so the drawable keeps its width-to-height ratio. The other
 * hooks do nothing.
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

public class WelcomePageThree extends BaseFragment {
    ImageView iv_welcome_three;

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View layout = inflater.inflate(R.layout.activity_welcome_page_three, container, false);
        return layout;
    }

    @Override
    protected void initView(View layout) {
        // Must be bound here before initData reads its drawable.
        iv_welcome_three = layout.findViewById(R.id.iv_welcome_three);
    }

    @Override
    protected void initData() {
        Drawable mDrawable = iv_welcome_three.getDrawable();
        // Ratio of the layout drawable's intrinsic width to height, which requires both to be
        // positive; 900×1600 gives 0.5625.
        float scale = (float) mDrawable.getIntrinsicWidth() / (float) mDrawable.getIntrinsicHeight();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Screen width divided by that ratio: 1440 px wide with ratio 0.5625 yields 2560.
        float mHeight = mDisplayMetrics.widthPixels / scale;
        ViewGroup.LayoutParams layoutParams = iv_welcome_three.getLayoutParams();
        // The float is truncated toward zero when it becomes the height in pixels.
        layoutParams.height = (int) mHeight;
        // Setting the params again makes the new height take effect on the next layout pass.
        iv_welcome_three.setLayoutParams(layoutParams);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initSet() {


    }
}
