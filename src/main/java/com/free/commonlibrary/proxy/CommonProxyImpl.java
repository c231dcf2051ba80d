/*
 * Forwards every CommonProxy call to a single implementation stored statically by inject. The
 * library can call navigation and context methods without depending on the class that actually
 * opens those screens. inject must run before any instance method is used, because each method
 * dereferences the static field.
 */
package com.free.commonlibrary.proxy;

import android.content.Context;

/**
 * 功能描述：公用的BaseApplication代理<br>
 */

public class CommonProxyImpl implements CommonProxy {

    /**
     * Static, so every CommonProxyImpl instance and getCommonProxy share the one injected target.
     */
    private static CommonProxy commonProxy = null;

    /**
     * Returns null until inject has been called. After that it returns the most recently injected
     * proxy.
     */
    public static CommonProxy getCommonProxy() {
        return commonProxy;
    }

    /**
     * 注入实际的代理实现，所有调用都转发给它
     */
    public static void inject(CommonProxy proxy) {
        // A later call replaces the earlier target for every existing instance at once, since they
        // all read this field.
        commonProxy = proxy;
    }
    @Override
    public Context getApplicationContext() {
        // Each forwarding method returns or passes along the target's result, with no caching or
        // checks of its own.
        return commonProxy.getApplicationContext();
    }

    @Override
    public void goLoginActivity(Context context) {
        commonProxy.goLoginActivity(context);
    }

    @Override
    public void goFindPwdActivity(Context context) {
        commonProxy.goFindPwdActivity(context);
    }

    @Override
    public void goChatActivity(Context context,String contactId, String documentsName, String jobtitle, String doctorId,
                               String descriptiondoctor, String fixeddoctor, String yyNum, String patientId){
        // All nine arguments are passed in the same positional order, so the target receives
        // exactly what the caller gave.
        commonProxy.goChatActivity(context,contactId, documentsName, jobtitle, doctorId,
                descriptiondoctor, fixeddoctor, yyNum, patientId);
    }

    @Override
    public void goSettingActivity(Context context) {
        commonProxy.goSettingActivity(context);
    }

    @Override
    public void goNewPayOrderActivity(Context context, String orderId, String orderState) {
        commonProxy.goNewPayOrderActivity(context, orderId, orderState);
    }

    @Override
    public void goUserProfilesActivity(Context context, String shopId, String doctorId) {
        // The parameter is named doctorId here but friendId in the interface. It is passed
        // positionally, so the rename changes nothing.
        commonProxy.goUserProfilesActivity(context, shopId, doctorId);
    }

    @Override
    public void goConversationActivity(Context context) {
        commonProxy.goConversationActivity(context);

    }

    @Override
    public void goVoiceMessageActivity(Context context, String stringExtra) {
        commonProxy.goVoiceMessageActivity(context,stringExtra);

    }

    @Override
    public void goOpenPermissionActivity(Context context,int messageType) {
        commonProxy.goOpenPermissionActivity(context,messageType);

    }

    @Override
    public void goHealthShareActivity(Context context) {
        commonProxy.goHealthShareActivity(context);

    }
}
