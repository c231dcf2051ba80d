/*
 * Stand-in for Tencent X5's WebViewClient (com.tencent.tbs:tbssdk): by default a link loads in the web view.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
