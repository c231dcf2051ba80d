/*
 * Common base for the app's screens. In onCreate it locks the screen to portrait, adds the
 * activity to ActivityManageUtil's registry, colors the status bar according to statusColorModel,
 * and caches the status bar height. onDestroy removes the activity from that registry, and
 * onResume/onPause forward to Umeng's MobclickAgent. Subclasses supply initData and initView, and
 * get ready-made back handlers for views. statusColorModel is read only once, during onCreate.
 */
package com.free.commonlibrary.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.free.commonlibrary.R;
import com.free.commonlibrary.proxy.CommonProxyImpl;
import com.free.commonlibrary.utils.ActivityManageUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    public Activity activity;
    /**
     * Values for statusColorModel; initStatusBar maps each one to a status bar treatment, and any
     * other value leaves the bar unchanged apart from hiding the action bar.
     */
    protected final int STATUS_COLOR_MODEL_WHITE=201;
    protected final int STATUS_COLOR_MODEL_DIV=202;
    protected final int STATUS_COLOR_MODEL_BACKGROUND=203;
    protected final int STATUS_COLOR_TRANSPARENT=204;
    /**
     * Read only inside onCreate, so a subclass must change it before super.onCreate runs, for
     * example in a field initializer; later assignments are never applied.
     */
    protected int statusColorModel=STATUS_COLOR_MODEL_WHITE;
    protected final String TAG="------------------";
    /**
     * Stays 0 until onCreate ends, and also stays 0 when the system has no status_bar_height
     * dimension.
     */
    protected int statusBarHeight=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActivityName", getLocalClassName());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Assigned before onBaseCreate and initStatusBar because the KitKat branch of
        // setActionBarColor builds its overlay view from this field.
        activity=this;
        onBaseCreate();
        initStatusBar();
        statusBarHeight=getStatusBarHeight();
    }

    /**
     * Public, void and taking a View, which is the shape a layout's android:onClick handler needs.
     */
    public void goHomeSetting(View view){
        CommonProxyImpl.getCommonProxy().goSettingActivity(activity);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from the ActivityManageUtil registry, matching the add done in
        // onBaseCreate.
        onBaseDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so that Umeng records page sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onBaseCreate(){
        ActivityManageUtil.getActivityManageUtil().addActivity(this);
    }

    protected void onBaseDestroy(){
        ActivityManageUtil.getActivityManageUtil().removeActivity(this);
    }
    /**
     * The action bar is hidden for every model, so screens draw their own title area.
     */
    private void initStatusBar(){
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }

        if (statusColorModel==STATUS_COLOR_TRANSPARENT){
            //这个标记的作用是让活动的布局能够延伸到状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // From Lollipop on, the bar is also drawn by the window with a fully transparent
            // color, and dark icons are requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

        }else {
            // Each remaining model maps to one color resource and always uses light mode, meaning
            // dark status bar icons.
            if (statusColorModel==STATUS_COLOR_MODEL_WHITE){
                setActionBarColor(ContextCompat.getColor(this,R.color.colorWhite),true);
            }else if (statusColorModel==STATUS_COLOR_MODEL_DIV){
                setActionBarColor(ContextCompat.getColor(this,R.color.colorDiv),true);
            }else if (statusColorModel==STATUS_COLOR_MODEL_BACKGROUND){
                setActionBarColor(ContextCompat.getColor(this,R.color.colorBackground),true);
            }
        }
    }


    public void back(View view){
        finish();
    }

    /**
     * Hides the soft keyboard before finishing. The window token is null when the decor view is
     * not attached, and in that case the hide call is skipped.
     */
    public void backFinish(View v){
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        IBinder token = getWindow().getDecorView()
                .getWindowToken();
        if (token != null) {
            manager.hideSoftInputFromWindow(token, 0);
        }
        finish();
    }


    public abstract void initData();


    public abstract void initView();
    /**
     * Works in three API tiers (6.0+, 5.x and 4.4). Below 4.4 nothing happens.
     */
    protected void setActionBarColor(int color, boolean isLightMode) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android6.0,修改状态栏字体颜色为黑色
            int statusUiOption = window.getStatusBarColor();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Flags and color are applied only when the color differs from the current one.
            // Calling this twice with the same color therefore also skips the icon-mode change.
            if (color != statusUiOption) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                if (isLightMode) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android L
            int statusUiOption = window.getStatusBarColor();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 被强制修改状态栏背景颜色,用加深显示状况
            if (isLightMode) {// 背景加深
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#80000000"));
            } else {
                if (statusUiOption != color) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(color);
                }
            }
        }  else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ //4.4-5.0
            // 4.4 has no status bar color API, so the bar is made translucent and a colored view
            // is laid behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            // A decor view with one child means no overlay exists yet. The first call adds one at
            // index 1, and later calls take the else branch and recolor it.
            if (decorView.getChildCount() == 1) { //创建出悬浮条，悬浮在根布局的后面
                View childView = new android.view.View(activity);
                int statusBarHeight = getStatusBarHeight();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                layoutParams.gravity = Gravity.TOP;
                childView.setLayoutParams(layoutParams);
                if (isLightMode) {
                    childView.setBackgroundColor(Color.parseColor("#80000000")); //黑色半透明
                } else {
                    childView.setBackgroundColor(color);
                }
                decorView.addView(childView);
                ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
                View mContentChild = mContentView.getChildAt(0);
                // Shifts the first content child down by the bar height so it is not hidden under
                // the overlay; this is skipped if the content is still empty.
                if (mContentChild != null) {
                    // 注意不是设置ContentView的FitsSystemWindows,而是设置ContentView的第一个子View
                    // 使ContentView内容不占据系统状态栏
                    mContentChild.setPadding(0, statusBarHeight, 0, 0);
                }
            } else {
                // Assumes the child at index 1 is the overlay added by an earlier call.
                View statusBarView = decorView.getChildAt(1);
                if (isLightMode) {
                    statusBarView.setBackgroundColor(Color.parseColor("#80000000")); //黑色半透明
                } else {
                    statusBarView.setBackgroundColor(color);
                }
            }
        }
    }
    protected int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's own dimension. An id of 0 means it was not found, and the method
        // then returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
