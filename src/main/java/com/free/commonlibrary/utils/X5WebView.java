/*
 * Sets up an X5 WebView in its constructors, both of which reach the two-argument one, so every
 * instance runs JavaScript and keeps links inside itself.
 */
package com.free.commonlibrary.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯 X5 内核的 WebView：开启 JavaScript，链接在本页内打开。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages keep data in localStorage.
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading here and returning true keeps the navigation in this view instead of
                // passing it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
