/*
 * Opens a management web page in an X5WebView and builds the page's query string from the
 * logged-in user's id and shop id plus a type passed in the intent. A WebChromeClient drives the
 * progress bar and confirms JavaScript alerts on its own. The lifecycle methods forward resume,
 * pause and destroy to the web view.
 */
package com.qualafen.greencube.newui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.qualafen.medicinestore.R;
import com.free.commonlibrary.base.BaseActivity;
import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.utils.LoginApi;
import com.free.commonlibrary.utils.X5WebView;

public class WebViewActivity extends BaseActivity {


    private X5WebView wv_main;
    private ProgressBar progressBar;
    private UserInfo userInfo;
    /**
     * Extra key written by goWebViewActivity and read back in initView.
     */
    private static final String LOGIN_TYPE = "loginType";
    private String loginType;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
    }

    public static void goWebViewActivity(Context fromContext, String loginType) {
        Intent intent = new Intent(fromContext, WebViewActivity.class);
        intent.putExtra(LOGIN_TYPE, loginType);
        fromContext.startActivity(intent);
    }

    @Override
    public void initView() {
        wv_main = (X5WebView) findViewById(R.id.wv_main);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // The user info is read from the login state at launch, and its id and shop id go into the
        // URL below.
        userInfo = LoginApi.getInstance().getUserInfo();
        loginType = getIntent().getStringExtra(LOGIN_TYPE);

        // Parameters are joined with & in a fixed order. For example, id 12, shop id 3 and type
        // "1" give a query of userId=12&shopId=3&type=1.
        String url = "http://203.0.113.10:8885/" + "provincialManage/provincial.html?" + "userId="
                + userInfo.getId() + "&" + "shopId=" + userInfo.getShopId()+"&type="+loginType;
        // The client is set before loadUrl so progress from the very first load reaches the bar.
        wv_main.setWebChromeClient(webChromeClient);
        wv_main.loadUrl(url);

    }

    @Override
    public void initData() {

    }


    //webview视图
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webView, String title) {

            super.onReceivedTitle(webView, title);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // i is the load progress from 0 to 100, written straight into the bar.
            progressBar.setProgress(i);
        }

        @Override
        public boolean onJsAlert(WebView webView, String alertUrl, String message, JsResult result) {

            // Confirming the result and returning true marks the alert as handled, so the page's
            // alert call returns at once and the message is never shown.
            result.confirm();
            return true;
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded so the web view follows the activity in and out of the
        // foreground.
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
