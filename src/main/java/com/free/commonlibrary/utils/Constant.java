/*
 * Shared constants for login types, order states, user roles, payment and selection codes, plus
 * stateless helpers that turn those codes or raw server strings into display text. Most codes are
 * strings, and several groups reuse the same values. A code therefore only has meaning together
 * with the field or request it is compared against. Two switch-based helpers map login-type codes
 * to Chinese labels. Another maps a Chinese role label to its numeric code.
 */
package com.free.commonlibrary.utils;

import android.text.TextUtils;

public class Constant {
    public static final String RESULT_OK = "10000";
    public static final String USER_LOGIN = "0";
    /**
     * MASTER_LOGIN has the same value "0" as USER_LOGIN, so no equals check or switch can tell the
     * two apart; the login-type helpers below treat both as the agency side.
     */
    public static final String MASTER_LOGIN = "0";
    public static final String DOCTOR_LOGIN = "1";
    public static final String DRUG_STORE_LOGIN = "2";
    public static final String COMMUNITY_USER_LOGIN = "3";
    public static final String COMMUNITY_DOCTOR_LOGIN ="4";
    public static final String ACTIVATION_CODE_USER_LOGIN ="5";
    public static final String TOTAL_COUNT="0";
    public static final String TODAY_COUNT="1";

    public static final int TODAY_PACKAGE_INFO=0;
    public static final int HISTORY_PACKAGE_INFO=1;

    public static final String PAGE_SIZE = "10";


    /**
     * Null or empty input is returned unchanged. Otherwise only "0" yields female (女), and every
     * other value, including "1" or unexpected text, yields male (男).
     */
    public static String getSex(String sexString) {
        if (TextUtils.isEmpty(sexString)) {
            return sexString;
        } else {
            if (sexString.equals("0")) {
                return "女";
            } else {
                return "男";
            }
        }
    }

    /**
     * H5 登录类型
     */
    public static final String PROVINCE_MANAGER_LOGIN_H5 ="1";//省级经理登录
    public static final String AREA_MANAGER_LOGIN_H5 ="2";//片区经理登录
    public static final String DRUG_STORE_MANAGER_LOGIN_H5 ="3";//连锁店长登录
    public static final String CLINIC_MANAGER_LOGIN_H5 ="4";//诊所店长登录


    /**
     * 订单状态
     */
    public static final String ORDER_UN_FINISHED="0";
    public static final String ORDER_UN_PAY="1";
    public static final String ORDER_DISPATCH="3";
    public static final String ORDER_COMPLETE="4";

    /**
     * 全部订单列表
     */
    public static final String ALL_UN_COMPLETE_ORDER="0";
    /**
     * COMPLETE_ORDER and NOW_COMPLETE_ORDER both hold "1", and ALL_UN_COMPLETE_ORDER and
     * UN_COMPLETE_ORDER both hold "0", so each pair is indistinguishable by value.
     */
    public static final String COMPLETE_ORDER="1";
    /**
     * 现在就做，下期再做
     * */
    public static final String NOW_COMPLETE_ORDER="1";
    public static final String UN_COMPLETE_ORDER="0";
    /**
     * 已发药
     * 未发药
     * 类型 1为未发送；0为已发送
     * */
    public static final String SHOW_SEND_DRUG="0";
    public static final String SHOW_NO_SEND_DRUG="1";





    /**
     * 请求成功
     * */
    public static final String SUCCESS = "1";


    public static final String SELECT_ORDER_BY_DOCTOR="3";
    public static final String SELECT_ORDER_BY_SALESCLERK="5";
    public static final String SELECT_ORDER_BY_PHARMACIST="6";

    /**
     * These user-type codes reuse the digits of the login-type codes with different meanings, e.g.
     * "1" is a pharmacy manager here but DOCTOR_LOGIN above.
     */
    public static final String USER_TYPE_PHARMACY_MANAGER = "1";
    public static final String USER_TYPE_AGENCY = "0";
    public static final String USER_TYPE_PHARMACY_CLERK = "2";
    public static final String USER_TYPE_PHARMACY_DOCTOR = "3";
    public static final String USER_TYPE_CLIENT = "4";

    public static final String USER_LOGIN_TYPE_PHARMACY_MANAGER = "连锁端";
    public static final String USER_LOGIN_TYPE_AGENCY = "代理端";
    public static final String USER_LOGIN_TYPE_PHARMACY_CLERK = "药店端";
    public static final String USER_LOGIN_TYPE_PHARMACY_DOCTOR = "医生端";

    public static final String USER_LOGIN_TYPE_CLIENT = "客户端";



    /**
    类型 0为医院、 1为桌面工具、 2为慢病处方、
     */
    public static final String HOSPITAL_TYPE="0";
    public static final String DESK_WORK_TYPE="1";
    public static final String ILLNESS_TYPE="2";


    /**
     * Switching on a String calls hashCode on it, so a null loginType throws NullPointerException
     * instead of reaching the empty-string fallback. Codes without a case, such as "4" or "5",
     * return "".
     */
    public static String getPageTitleByLoginType(String loginType) {
        switch (loginType) {
            case MASTER_LOGIN:
                return "示例医药平台代理端";
            case DOCTOR_LOGIN:
                return "示例医药平台连锁药店管理端";
            case DRUG_STORE_LOGIN:
                return "示例医药平台药店端";
            case COMMUNITY_USER_LOGIN:
                return "示例医药平台医生端";
        }
        return "";
    }
    /**
     * Example: "A" and "3" give "A  （分店3家）". An empty count returns just the name, and an empty
     * name returns "" whatever the count.
     */
    public static String getCompanyNameAndSubbranchCount(String companyname, String subbranchCount) {
        if (TextUtils.isEmpty(companyname)){
            return "";
        }else if (TextUtils.isEmpty(subbranchCount)){
            return companyname;
        }else {
            return companyname+"  （分店"+subbranchCount+"家）";
        }
    }

    /**
     * The result depends only on companyname: "" when it is null or empty, otherwise the name
     * unchanged.
     */
    public static String getCompanyName(String companyname, String subbranchCount) {
        if (TextUtils.isEmpty(companyname)){
            return "";
        }else{
            return companyname;
        }
    }

    /**
     * Unlike getPageTitleByLoginType, this also covers COMMUNITY_DOCTOR_LOGIN ("4"), and its
     * labels differ for the same code: "1" gives 连锁端 here. Null input throws, as in the switch
     * above.
     */
    public static String getLoginNameByLoginType(String loginType) {
        switch (loginType) {
            case MASTER_LOGIN:
                return "代理端";
            case DOCTOR_LOGIN:
                return "连锁端";
            case DRUG_STORE_LOGIN:
                return "药店端";
            case COMMUNITY_USER_LOGIN:
                return "医生端";
            case COMMUNITY_DOCTOR_LOGIN:
                return "客户端";
        }
        return "";
    }

   /**
    * Maps a role label to its code, not the reverse: "店员" returns "5" and "培训" returns "8". Any
    * other label returns "", and null throws NullPointerException from the String switch.
    */
   public static String getRoleNameByRoleId(String roleId) {
       switch (roleId) {
           case "店长":
               return  "4";
           case "店员":
               return  "5";
           case "药师":
               return  "6";
           case "培训":
               return  "8";
       }
       return "";
   }

    public static final int WX_PAY=0;
    public static final int ZFB_PAY=1;
    public static final int XX_PAY=2;



    /**
     * 选择类型：选择权限（1） 选择医生（2） 选择药品（3）
     */
    public static final int CHOOSE_EQUITY=1;
    public static final int CHOOSE_DOCTOR=2;
    public static final int CHOOSE_DRUG=3;
    /**
     * -1 lies outside the tab indexes 0 to 2 used for province, city and area.
     */
    public static final int INDEX_INVALID = -1;
    public static final int INDEX_TAB_PROVINCE = 0;
    public static final int INDEX_TAB_CITY = 1;
    public static final int INDEX_TAB_AREA = 2;




    /**
     * Null or empty input becomes "0", so a count always shows a number; any other text, numeric
     * or not, passes through unchanged.
     */
    public static String  getNum(String count) {

        if (TextUtils.isEmpty(count)){
            return  "0";
        }else{
            return count;
        }

    }



}
