/*
 * Keeps the logged-in user in SharedPreferences as Gson JSON under KEY_CURRENT_USER and mirrors it
 * in the static currentLoginUser. updateCurrentLoginUser writes both and logout clears both.
 * getUserInfo re-reads the stored JSON rather than the static field.
 */
package com.free.commonlibrary.utils;

import com.free.commonlibrary.entity.UserInfo;
import com.free.commonlibrary.proxy.CommonProxyImpl;

/**
 * 当前登录用户的保存与读取
 */
public class LoginApi {
    public static String KEY_CURRENT_USER = "currentLoginUser";

    private LoginApi() {
    }

    private static LoginApi instance;


    public static LoginApi getInstance() {
        // Created lazily on first call, without locking.
        if (instance == null) {
            instance = new LoginApi();
        }
        return instance;
    }



    /**
     * 当前登录用户
     */
    public static UserInfo currentLoginUser;


    public UserInfo getUserInfo() {
        // Passes "" as the default when nothing is stored; the result comes from storage, not
        // currentLoginUser.
        return JSONParser.fromJson((String) SharePreferenceUtils.get(CommonProxyImpl.getCommonProxy()
                .getApplicationContext(), KEY_CURRENT_USER, ""), UserInfo.class);
    }

    public void logout() {
        SharePreferenceUtils.remove(CommonProxyImpl.getCommonProxy().getApplicationContext(), KEY_CURRENT_USER);
        currentLoginUser = null;
    }

    public void updateCurrentLoginUser(UserInfo userInfo) {
        SharePreferenceUtils.put(CommonProxyImpl.getCommonProxy().getApplicationContext(), KEY_CURRENT_USER,
                JSONParser.parseJson(userInfo));
        currentLoginUser = userInfo;
    }
}
