/*
 * A welcome page that shows one image stretched to the full screen width. After initView binds the
 * image view, initData scales the view's height so the drawable's width-to-height ratio is kept.
 * The view's width is left to the layout.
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

public class WelcomePageFour extends BaseFragment {
    /**
     * Bound in initView; initData relies on it being set first.
     */
    ImageView iv_welcome_four;

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View layout = inflater.inflate(R.layout.activity_welcome_page_four, container, false);
        return layout;
    }

    @Override
    protected void initView(View layout) {
        iv_welcome_four = layout.findViewById(R.id.iv_welcome_four);
    }

    @Override
    protected void initData() {
        Drawable mDrawable = iv_welcome_four.getDrawable();
        // Width-to-height ratio of the drawable already set in the layout; the drawable must have
        // positive intrinsic sizes. For example, 750×1334 gives about 0.5622.
        float scale = (float) mDrawable.getIntrinsicWidth() / (float) mDrawable.getIntrinsicHeight();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Height that keeps that ratio at full screen width: with widthPixels 1080 and ratio
        // 0.5622, this is about 1920.96.
        float mHeight = mDisplayMetrics.widthPixels / scale;
        ViewGroup.LayoutParams layoutParams = iv_welcome_four.getLayoutParams();
        // The cast truncates, so 1920.96 becomes 1920 px.
        layoutParams.height = (int) mHeight;
        // Reassigning the params makes the view lay itself out again with the new height.
        iv_welcome_four.setLayoutParams(layoutParams);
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
