/*
 * Runs one upload pass: with no cloud account it only logs. It clears the busy flag on every path.
 */
package com.dortano.handler;

import com.dortano.account.AccountManager;
import com.dortano.utils.LogUtil;

/**
 * 上传本地血糖记录。厂家云端不在本项目内（不重建）：没有云端账号时记录留在手机上。
 * 结束时清除 SN_MainHandler.isUploadBusy，上传定时器才会再次触发。
 */
class UploadTask implements Runnable {
    final SN_MainHandler handler;

    UploadTask(SN_MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // getAccount always returns null here, so this branch always logs.
        if (AccountManager.getAccount() == null) {
            LogUtil.log("SN_MainHandler", "upload: no account, records kept on the phone");
        }
        SN_MainHandler.isUploadBusy = false;
    }
}
