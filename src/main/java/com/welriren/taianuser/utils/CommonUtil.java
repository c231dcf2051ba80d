/*
 * A lazily created singleton whose phone, password, ID and money checks pass straight to the
 * common library's CommonUtil, held in mCommon. Only isBlank and initFlolat have logic of their
 * own.
 */
package com.welriren.taianuser.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 用户端的校验与金额显示，校验规则同 com.free.commonlibrary.utils.CommonUtil
 */
public class CommonUtil {

    private static CommonUtil mCommonUtil;

    /**
     * This is fetched once per instance, and because the instance is kept in a static field, one
     * reference lives as long as that field does.
     */
    private final com.free.commonlibrary.utils.CommonUtil mCommon = com.free.commonlibrary.utils.CommonUtil.getCommonUtil();

    private CommonUtil() {
    }

    public static CommonUtil getCommonUtil() {
        if (mCommonUtil == null) {
            mCommonUtil = new CommonUtil();
        }
        return mCommonUtil;
    }

    /**
     * Whitespace counts as blank, so "  " trims to length 0 and returns true. The method is static
     * and needs no instance.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public boolean isMobileNo(String phone) {
        return mCommon.isMobileNo(phone);
    }

    public boolean isMobileNo(Context con, String phone) {
        return mCommon.isMobileNo(con, phone);
    }

    public String initMoneyShow(String show) {
        return mCommon.initMoneyShow(show);
    }

    public boolean passwordCheck(Context con, String show) {
        return mCommon.passwordCheck(con, show);
    }

    public boolean passwordCheck(Context con, EditText editState) {
        return mCommon.passwordCheck(con, editState);
    }

    public String userIDCheck(CharSequence csSequence, TextView showTxtState) {
        return mCommon.userIDCheck(csSequence, showTxtState);
    }

    //金额文本，空时返回""
    public String initFlolat(Context con, String text) {
        // Null becomes "" as well. Any other text, even only spaces, comes back unchanged, and con
        // is never read.
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
