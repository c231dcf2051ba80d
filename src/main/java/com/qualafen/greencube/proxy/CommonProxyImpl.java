/*
 * Bridges the shared library's CommonProxy interface to this app, so library code can open the
 * app's screens without depending on their classes. Each method either returns the application
 * instance as a Context or starts one screen, mostly by calling that screen's own static launcher.
 * ProxyManage.initProxy is where an instance is handed to the library. Only the chat entry does
 * extra work: it saves the contact to a local database before building its intent.
 */
package com.qualafen.greencube.proxy;

import android.content.Context;
import android.content.Intent;

import com.qualafen.greencube.base.BaseApplication;
import com.qualafen.greencube.newui.HealthShareActivity;
import com.qualafen.greencube.newui.LoginActivity;
import com.qualafen.greencube.ui.activity.ChatActivity;
import com.qualafen.greencube.ui.activity.FindPwdActivity;
import com.qualafen.greencube.ui.activity.HomeSettingActivity;
import com.qualafen.greencube.ui.activity.NewPayOrderActivity;
import com.qualafen.greencube.ui.activity.OpenPermissionActivity;
import com.qualafen.greencube.ui.activity.UserProfilesActivity;
import com.qualafen.greencube.ui.activity.VoiceMessageActivity;
import com.free.commonlibrary.proxy.CommonProxy;
import com.welriren.taianuser.ui.message.ConverstationActivity;
import com.hyphenate.easeui.db.DBBiz;

public class CommonProxyImpl implements CommonProxy {

    @Override
    public Context getApplicationContext() {
        // Hands back the BaseApplication singleton, so callers get an application-wide Context
        // rather than one tied to a screen.
        return BaseApplication.getInstance();
    }

    @Override
    public void goLoginActivity(Context context) {
        LoginActivity.goLoginActivity(context);
    }

    @Override
    public void goFindPwdActivity(Context context) {
        FindPwdActivity.goFindPwdActivity(context);
    }

    @Override
    public void goChatActivity(Context context, String userType, String hxId, String userName, String userId, String userPic, String consultId, String shopIds, String toUserId) {
        //存入db
        DBBiz.getInstance().addInfo(context, hxId, userName, userPic, userId, toUserId);
        // The extra keys are plain string literals, so they must stay identical to the keys the
        // chat screen reads. The database write above runs first, so the contact is stored even if
        // starting the screen fails.
        Intent intent=new Intent(context, ChatActivity.class);
        intent.putExtra("IMID", hxId);
        intent.putExtra("login_type", userType);
        intent.putExtra("IMName", userName);
        intent.putExtra("UserId", userId);
        intent.putExtra("UserPic", userPic);
        intent.putExtra("UserCategory", consultId);
        intent.putExtra("shopIds",shopIds);
        intent.putExtra("toUserId", toUserId);
        context.startActivity(intent);

    }

    @Override
    public void goSettingActivity(Context context) {
        HomeSettingActivity.goSettingActivity(context);
    }

    @Override
    public void goNewPayOrderActivity(Context context, String businessName, String pay) {
        NewPayOrderActivity.goNewPayOrderActivity(context, businessName, pay);
    }

    @Override
    public void goUserProfilesActivity(Context context, String userId, String isAuthentication) {
        // The third argument is fixed at 1 for every caller of this proxy. Only the user id and
        // the authentication flag vary.
        UserProfilesActivity.goUserProfilesActivity(context, userId, 1, isAuthentication);
    }

    @Override
    public void goConversationActivity(Context context) {
        // The conversation list is started directly with no extras, unlike the other entries,
        // which go through a static launcher.
        Intent intent=new Intent(context, ConverstationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void goVoiceMessageActivity(Context context, String hxId) {
        VoiceMessageActivity.actionStart(context, hxId);
    }

    @Override
    public void goOpenPermissionActivity(Context context, int permission) {
        OpenPermissionActivity.goOpenPermissionActivity(context, permission);
    }

    @Override
    public void goHealthShareActivity(Context context) {
        HealthShareActivity.goHealthShareActivity(context);
    }

}
