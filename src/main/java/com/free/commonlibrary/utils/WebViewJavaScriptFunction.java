package com.free.commonlibrary.utils;

/**
 * 网页 JS 调用 Java 时的回调
 */
public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String place);
}
