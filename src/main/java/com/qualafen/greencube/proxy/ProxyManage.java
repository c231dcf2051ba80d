/*
 * Registers this app's CommonProxyImpl with the shared library through its static inject call.
 */
package com.qualafen.greencube.proxy;

public class ProxyManage {

    public static void initProxy() {
        com.free.commonlibrary.proxy.CommonProxyImpl.inject(new CommonProxyImpl());
    }

}
