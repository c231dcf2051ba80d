/*
 * Holds a second, public set of base addresses, a few endpoints built on BASE_INTERFACE, and two
 * customer-service account names that are plain identifiers, not addresses.
 */
package com.free.commonlibrary.utils;

public class ConifgUtils {

    /**
     * Declared separately from ConfigUtil's base of the same value, so editing one does not change
     * the other.
     */
    public static final String BASE_INTERFACE = "http://203.0.113.10:9012/"; //服务器地址
    public static final String BASE_UPLOAD_IMG = "http://upload.demo-health.example";
    public static final String BASE_H5_URL = "http://203.0.113.10:8886/";
    public static final String BASE_IMG_URL = "http://image.demo-health.example/";
    public static final String PARSE_TEXT = BASE_INTERFACE + "/v1/yytx";//普通医生解析知言知行
    public static final String DERAILING_SWITCH = BASE_INTERFACE + "/v1/yykg";//用户咨询开关
    public static final String DEL_MESSATE = BASE_INTERFACE + "/uecyh/revocation";//撤回消息
    public static final String START_CONVERSATION = BASE_INTERFACE + "/tadoctor/tasrr";//发起咨询
    public static final String START_SAVE = BASE_INTERFACE + "/tadoctor/stm";//在线签署
    public static final String IM_SYSTEM="demo_system";//客服账号
    public static final String IM_SERVICE="demo_service001";//客服专员账号
}
