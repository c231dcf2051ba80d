/*
 * Reports unauthorized use as dispatcher status 8205, defaulting the error code to 16.
 */
package com.dortano.account;

import com.dortano.handler.MessageDispatcher;

/**
 * 通知应用 SDK 未授权：走 8205 错误状态，默认错误码 16（认证失败，随后断开连接）
 */
public class AuthNotifier {

    public static void notifyUnauthorized(Integer error) {
        MessageDispatcher.sendInt(8205, error == null ? 16 : error);
    }
}
