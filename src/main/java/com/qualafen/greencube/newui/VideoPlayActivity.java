/*
 * Shows a video page by loading the URL passed in the intent into an X5WebView. The activity's
 * resume, pause and destroy calls are forwarded to that view.
 */
package com.qualafen.greencube.newui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.X5WebView;

public class VideoPlayActivity extends BaseActivity {
    private X5WebView wv_main;
    private ProgressBar progressBar;
    private UserInfo userInfo;
    /**
     * Extra key written by goVideoPlayActivity and read back in initView, so both sides must use
     * this constant.
     */
    private static final String URL = "url";
    private Dialog mDialog;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        initView();
    }

    public static void goVideoPlayActivity(Context fromContext, String url) {
        Intent intent = new Intent(fromContext, VideoPlayActivity.class);
        intent.putExtra(URL, url);
        fromContext.startActivity(intent);
    }

    @Override
    public void initView() {
        wv_main = (X5WebView) findViewById(R.id.wv_main);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        userInfo = LoginApi.getInstance().getUserInfo();
        url = getIntent().getStringExtra(URL);
        // The page loads as soon as the view is set up, with no chrome client, so nothing here
        // updates progressBar.
        wv_main.loadUrl(url);
    }

    @Override
    public void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded so the page's web view follows the activity when it
        // enters or leaves the foreground.
        wv_main.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wv_main.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view once the activity ends. Nothing uses it after this point.
        wv_main.destroy();
    }
}
