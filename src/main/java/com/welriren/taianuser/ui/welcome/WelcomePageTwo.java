/*
 * The last welcome page: one full-width image plus a start action. initData sizes the image the
 * same way as the other pages, setting its height to screen width divided by the drawable's
 * width-to-height ratio. Tapping the start view saves a true flag in shared preferences under a
 * key taken from a string resource, then goes to the login screen.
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
import android.widget.TextView;

import com.qualafen.user.R;
import com.free.commonlibrary.listener.OnCheckClickListener;
import com.welriren.taianuser.base.BaseFragment;
import com.welriren.taianuser.utils.JumpUtil;
import com.welriren.taianuser.utils.SharedPreferencesUtil;

public class WelcomePageTwo extends BaseFragment {
    ImageView iv_welcome_two;
    TextView tv_welcome_startApp;

    @Override
    protected View initUI(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View layout = inflater.inflate(R.layout.activity_welcome_page_two, container, false);
        return layout;
    }

    @Override
    protected void initView(View layout) {
        // initAdapter and initData use both views, so they must be bound here first.
        iv_welcome_two = layout.findViewById(R.id.iv_welcome_two);
        tv_welcome_startApp = layout.findViewById(R.id.tv_welcome_startApp);
    }

    @Override
    protected void initAdapter() {
        // The click handling is set up in initAdapter rather than initListener, so it depends on
        // that hook running after initView.
        tv_welcome_startApp.setOnClickListener(new OnCheckClickListener() {
            @Override
            protected void onCheckClick(View v) {
                // The key comes from a string resource, so any code that reads this flag must use
                // the same resource.
                String mStartAppIsKey = getResources().getText(R.string.keepIsWelcome).toString();
                boolean bIsWelcome = true;
                // The flag is written before the jump, so it is saved even if the navigation ends
                // this screen.
                SharedPreferencesUtil.getSharedPreferencesUtil(mContext).add(mStartAppIsKey, bIsWelcome);
                JumpUtil.getJumpUtil().jumpLoginActivity(mActivity, true);
            }
        });
    }

    @Override
    protected void initData() {
        Drawable mDrawable = iv_welcome_two.getDrawable();
        // Drawable width over height; for 1242×2208 this gives 0.5625, and the intrinsic sizes
        // must be positive.
        float scale = (float) mDrawable.getIntrinsicWidth() / (float) mDrawable.getIntrinsicHeight();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // For a 1080 px wide screen, 1080 / 0.5625 = 1920 px of height.
        float mHeight = mDisplayMetrics.widthPixels / scale;
        ViewGroup.LayoutParams layoutParams = iv_welcome_two.getLayoutParams();
        // Only the height is changed; the cast drops any fractional pixel.
        layoutParams.height = (int) mHeight;
        iv_welcome_two.setLayoutParams(layoutParams);
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initSet() {

    }
}
