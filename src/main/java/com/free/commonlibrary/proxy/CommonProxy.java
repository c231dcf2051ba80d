package com.free.commonlibrary.proxy;

import android.content.Context;

/**
 * 功能描述：公用的BaseApplication代理<br>
 */

public interface CommonProxy {

    /**
     * 获取当前的context
     *
     * @return ApplicationContext
     */
    Context getApplicationContext();

    /**
     * 跳转到登录
     *
     * @param context
     */
    void goLoginActivity(Context context);

    /**
     * 跳转至找回密码
     *
     * @param context
     */
    void goFindPwdActivity(Context context);

    /**
     * 跳转到聊天页面
     * @param context
     *
     */
    void goChatActivity(Context context, String contactId, String documentsName, String jobtitle, String doctorId,
                        String descriptiondoctor, String fixeddoctor, String yyNum, String patientId);

    /**
     * 进入设置页面
     *
     * @param context
     */
    void goSettingActivity(Context context);

    /**
     * 跳转至订单详情
     *
     * @param context context
     * @param orderId 订单id
     * @param orderState 订单状态
     */
    void goNewPayOrderActivity(Context context, String orderId, String orderState);

    /**
     *跳转至医生个人信息
     *
     * @param context context
     * @param shopId 剂店ID shopId
     * @param friendId 医生ID doctorId
     */
    void goUserProfilesActivity(Context context, String shopId, String friendId);

    /**
     * 进入会话列表界面
     * @param context context
     */
    void goConversationActivity(Context context);

    /*
     * 进入语音记录列表界面
     * @param context context*/
    void goVoiceMessageActivity(Context context, String stringExtra);

    /*
     * 进入消息授权界面
     * @param context context*/
    void goOpenPermissionActivity(Context context,int messageType);

    /**
     * 跳转至健康分享
     *
     * @param context context
     */
    void goHealthShareActivity(Context context);
}
