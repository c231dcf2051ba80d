/*
 * Base class for the user-side activities. onCreate locks the screen to portrait, stores the
 * context, registers the activity with ActivityManageUtil, then runs initUI, the status bar setup
 * and the remaining hooks in a fixed order; onDestroy unregisters it. The class also reports
 * resume and pause to MobclickAgent and offers a back handler that hides the keyboard before
 * finishing. The status bar style follows statusColorModel, which a subclass must set before
 * initStatusBar runs, for example in a field initializer or in initUI.
 */
package com.welriren.taianuser.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.qualafen.user.R;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户端页面基类：initUI(setContentView) → initView → initSet → initAdapter → initListener → initData
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Four style codes read only by initStatusBar; any value other than DIV, BACKGROUND or
     * TRANSPARENT falls back to white.
     */
    protected final int STATUS_COLOR_MODEL_WHITE = 201;
    protected final int STATUS_COLOR_MODEL_DIV = 202;
    protected final int STATUS_COLOR_MODEL_BACKGROUND = 203;
    protected final int STATUS_COLOR_TRANSPARENT = 204;
    protected int statusColorModel = STATUS_COLOR_MODEL_WHITE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is forced into portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        mActivity = this;
        ActivityManageUtil.getActivityManageUtil().addActivity(this);
        // initUI runs before initStatusBar, so a subclass can still change statusColorModel there.
        initUI();
        initStatusBar();
        // The remaining hooks assume the layout from initUI exists: views are found first, then
        // configured, then given adapters and listeners, and only then is data loaded.
        initView();
        initSet();
        initAdapter();
        initListener();
        initData();
    }

    protected abstract void initUI();

    protected abstract void initView();

    protected abstract void initSet();

    protected abstract void initAdapter();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent needs the matching onResume and onPause of each page to track that page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering sits in an overridable hook, and an override that does not call super
        // leaves the activity in ActivityManageUtil.
        onBaseDestroy();
    }

    protected void onBaseDestroy() {
        ActivityManageUtil.getActivityManageUtil().removeActivity(this);
    }

    /**
     * Public with a View parameter so a layout can bind it through android:onClick. The window
     * token is null when the decor view is not attached, and hiding the keyboard is then skipped.
     */
    public void backFinish(View v) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        IBinder token = getWindow().getDecorView().getWindowToken();
        if (token != null) {
            manager.hideSoftInputFromWindow(token, 0);
        }
        finish();
    }

    private void initStatusBar() {
        // The action bar is hidden in every mode and on every API level, before the version check.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        // In transparent mode the content is laid out behind the status bar, so the screen must
        // leave room for the bar itself.
        if (statusColorModel == STATUS_COLOR_TRANSPARENT) {
            //布局延伸到状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            return;
        }
        int color;
        if (statusColorModel == STATUS_COLOR_MODEL_DIV) {
            color = ContextCompat.getColor(this, R.color.colorDiv);
        } else if (statusColorModel == STATUS_COLOR_MODEL_BACKGROUND) {
            color = ContextCompat.getColor(this, R.color.colorBackground);
        } else {
            color = ContextCompat.getColor(this, R.color.colorWhite);
        }
        // Translucent status has to be cleared for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The light-bar flag needs API 23. On API 21 and 22 the light icons would be lost on a
        // pale bar, so a fixed half-transparent black is used instead of the chosen colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //浅色状态栏，深色文字
            window.setStatusBarColor(color);
            // setSystemUiVisibility replaces all the flags with just the light-bar flag.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.parseColor("#80000000"));
        }
    }
}
