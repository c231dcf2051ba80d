/*
 * Lazily created instance plus a static slot for the SN_MainHandler. The slot is written only by
 * setSN_MainHandler and read by getMainHandler, so it stays null until something sets it.
 * addActivity forwards to ActivityManageUtil, the same list that BaseActivity registers with.
 */
package com.welriren.taianuser;

import android.app.Activity;

import com.dortano.handler.SN_MainHandler;
import com.free.commonlibrary.utils.ActivityManageUtil;

/**
 * 用户端全局状态：血糖仪蓝牙连接(SN_MainHandler)只创建一次并在此保存；页面登记到ActivityManageUtil
 */
public class MApplication {

    private static MApplication mInstance;
    private static SN_MainHandler mSN_MainHandler;

    public static MApplication getInstance() {
        if (mInstance == null) {
            mInstance = new MApplication();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        ActivityManageUtil.getActivityManageUtil().addActivity(activity);
    }

    public static SN_MainHandler getMainHandler() {
        return mSN_MainHandler;
    }

    public static void setSN_MainHandler(SN_MainHandler snMainHandler) {
        mSN_MainHandler = snMainHandler;
    }
}
