/*
 * Validates the trimmed text of a password field, showing a toast and returning false at the first
 * failed rule: empty, shorter than eight characters, digits only, or letters only. A null field
 * returns false with no toast.
 */
package com.free.commonlibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 *描述：   密码效验
 */
public class PassWordVerifyUtils {
    private static final String LETTER_JUDGE = "[a-zA-Z]+";

    /**
     * 密码格式检查
     */
    public static boolean passwordCheck(Context context, EditText mEditVerifyPassword) {
        if (mEditVerifyPassword == null)
            return false;

        String password = mEditVerifyPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(context, "输入密码格式错误");
            return false;
        }
        if (password.length() < 8) {
            ToastUtils.showToast(context, "密码最少8位");
            return false;
        }
        if (TextUtils.isDigitsOnly(password)) {
            ToastUtils.showToast(context, "密码不能为纯数字");
            return false;
        }
        // matches needs the whole string to be ASCII letters, so "abcdefgh" is rejected while
        // "abcd1234" passes every check.
        if (password.matches(LETTER_JUDGE)) {
            ToastUtils.showToast(context, "密码不能为纯字母");
            return false;
        }
        return true;
    }
}
