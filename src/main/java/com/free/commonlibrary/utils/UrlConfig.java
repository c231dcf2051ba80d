/*
 * Holds the full URL of each server endpoint the app calls, as public static final String literals
 * with nothing computed at run time. Every literal repeats the same scheme, host and port, so
 * moving to another server means editing each line. As compile-time constants, the values are
 * copied into the classes that read them, and those classes must be recompiled after a change.
 * Several names carry an identical URL, such as GET_SERVICE_CHANNEL_LIST and MASTER_DRUG_LIST.
 * Editing one of a pair leaves the other unchanged.
 */
package com.free.commonlibrary.utils;

/**
 * After the port, every URL except SMELL_ITEM and SUGGESTE_INFO has a double slash. Keep that in
 * mind before splitting these strings into a shared base and paths.
 */
public class UrlConfig {

    /**
     * 登录接口
     */
    public static final String LOGIN = "http://203.0.113.10:9012//common/login";

    /**
     * 退出登录
     */
    public static final String LOGIN_OUT="http://203.0.113.10:9012//common/logout";

    /**
     * 修改密码
     */
    public static final String RESET_PASSWORD = "http://203.0.113.10:9012//common/changePassword";
    /**
     * 注册接口
     */
    public static final String SEND_CODE = "http://203.0.113.10:9012//sendnote/sendnum";

    /**
     * Same string as SEND_CODE just above. The two are separate literals, so a change to one is
     * not seen through the other.
     */
    public static final String SEND_CHECK_NUM = "http://203.0.113.10:9012//sendnote/sendnum";

    /**
     * 获取版本号
     */
    public static final String GET_VERSION_CODE = "http://203.0.113.10:9012//common/versions";

    /**
     * 区域相关接口
     */
    //获取省份列表
    public static final String GET_PROVINCE_LIST= "http://203.0.113.10:9012//common/province";
    //获取城市列表
    public static final String GET_CITY_LIST = "http://203.0.113.10:9012//common/city";
    //获取区县列表
    public static final String GET_DISTRICT_LIST = "http://203.0.113.10:9012//common/district";

    /**
     * 医生列表
     */
    public static final String DOCTOR_LIST = "http://203.0.113.10:9012//hospital/v3/doctorList";

    /**
     * 下单
     * 购买套餐
     */
    public static final String BUY_PACKAGE= "http://203.0.113.10:9012//consumer/v3/vaddPharmacyInfo";

    /**
     * 下单
     * 重新购买套餐
     * 同时下单给药店
     */
    public static final String BUY_SERVICE= "http://203.0.113.10:9012//consumer/selectComboList";

    /**
     * 中间药店服务列表
     */
    public static final String FRIST_PACKAGE_List = "http://203.0.113.10:9012//consumer/selectStoreComboInfo";

    /**
     * 我的记录列表
     */
    public static final String MEDICA_RECORDS= "http://203.0.113.10:9012//consumer/medicalRecords";

    /**
     * 我的记录列表
     */
    public static final String MY_RECORD_LIST= "http://203.0.113.10:9012//consumer/myRecordList";
    /**
     * 创建套餐订单
     */
    public static final String CREATE_PACKAGE_ORDER= "http://203.0.113.10:9012//consumer/addPharmacyInfo";
    /**
     * Differs from PERFECT_USER_INFO only in lacking its v3 path segment, so the two address
     * different endpoints.
     */
    public static final String START_SERVOCE = "http://203.0.113.10:9012//hospital/perfectUser";

    /**支付宝支付*/
    public static final String ALIPAY_SERVOCE = "http://203.0.113.10:9012//ThreeInOneAlipay/v3/registerBuyCombo";
    /**线下支付*/
    public static final String OFFLINE_PAY_INFO = "http://203.0.113.10:9012//consumer/registerPharmacypay";
    /**
     * Identical to OFFLINE_PAY_INFO, the constant just above.
     */
    public static final String OFFLINE_PAY = "http://203.0.113.10:9012//consumer/registerPharmacypay";
    /**微信支付*/
    public static final String WXPAY_SERVICE = "http://203.0.113.10:9012//ThreeInOneWeixinPay/v3/registerBuyCombo";
    /**添加订药服务*/
    public static final String BINDING_DOCTOR = "http://203.0.113.10:9012//hospital/bindingDoctor";
    /**医院部门信息**/
    public static final String DESK_WORK_LIST = "http://203.0.113.10:9012//hospital/departmentInfo";
    /**疾病名称信息**/
    public static final String DISEASE_INFO = "http://203.0.113.10:9012//hospital/diseaseInfo";
    /**完善用户信息*/
    public static final String PERFECT_USER_INFO = "http://203.0.113.10:9012//hospital/v3/perfectUser";
    /**用户信息*/
    public static final String GET_USER_LIST = "http://203.0.113.10:9012//hospital/getCustomerInfo";
    /**获取用户详情*/
    public static final String GET_USER_DEILTE = "http://203.0.113.10:9012//hospital/getCustomerDetailsInfo";


    /**
     * 升级继续服务
     */
    public static final String RELOGIN = "http://203.0.113.10:9012//consumer/estimate";

    /**
     * 获取套餐列表
     */
    public static final String GET_PACKAGE_LIST= "http://203.0.113.10:9012//shop/stc";

    /**
     * 获取历史记录
     */
    public static final String GET_HISTORY_LIST = "http://203.0.113.10:9012//shop_cy/lsjl";

    /**
     * 获取选定的服务渠道
     */
    public static final String GET_SERVICE_CHANNEL_LIST= "http://203.0.113.10:9012//consumer/headStoreList";

    /**
     * 获取套餐服务列表
     */
    public static final String GET_PACKAGE_LIST_BY_TYPE= "http://203.0.113.10:9012//consumer/v3/comboList";

    /**
     * 获取药品列表
     */
    public static final String GET_DRUG_LIST= "http://203.0.113.10:9012//headStore/subStoreList";
    /**
     * Shares its last path segment with GET_DRUG_LIST but not its first, so the two reach separate
     * endpoints.
     */
    public static final String DRUG_LIST= "http://203.0.113.10:9012//consumer/subStoreList";

    /**
     * 提交订单订药
     */
    public static final String SUBMIT_ORDER= "http://203.0.113.10:9012//consumer/submitOrder";

    /**
     * 获取主药房列表
     */
    public static final String MASTER_DRUG_LIST="http://203.0.113.10:9012//consumer/headStoreList";

    /**
     * 找用户
     */
    public static final String SEARCH_USER_BY_PHONE_NUMBER = "http://203.0.113.10:9012//shop_cy/ssu";

    /**
     * 发送订单给药房
     */
    public static final String SEND_ORDER_TO_DRUG="http://203.0.113.10:9012//consumer/confirmOrder";

    /**
     * 获取订单信息
     */
    public static final String GET_ORDER_INFO_BY_ID="http://203.0.113.10:9012//meal/selectByNumber";

    /**
     * 确认支付
     */
    public static final String CONFIRM_ORDER_TO_USER="http://203.0.113.10:9012//prescribe/zeromo";

    /**
     * 获取用户和医生绑定的数据
     */
    public static final String GET_USER_DETAIL="http://203.0.113.10:9012//doctor/consumerRecord";
    /**
     * Extends the path of GET_USER_DETAIL with a List suffix.
     */
    public static final String CONSUMER_RECORD_LIST="http://203.0.113.10:9012//doctor/consumerRecordList";
    /**
     * Extends the path of MEDICA_RECORDS with a List suffix. It is a different URL from
     * MY_RECORD_LIST.
     */
    public static final String MEDICA_RECORD_LIST="http://203.0.113.10:9012//consumer/medicalRecordList";


    /**嗅诊识别**/
    public static final String SMELL_ITEM = "http://203.0.113.10:9012/doctor/getSmellItem";
    /**
     * 嗅诊评估上传
     */
    public static final String CREATE_ASSESSMENT_REORT= "http://203.0.113.10:9012//doctor/createAssessmentReport";

    /**---- 药店端接口-----**/

    /** 主药房首页接口**/
    public static final String GET_MASTER_PAGE_FOR_DRUG = "http://203.0.113.10:9012//headStore/homepage";

    /** 主药房套餐详情接口**/
    public static final String GET_PACKAGE_INFO = "http://203.0.113.10:9012//headStore/comboInfo";

    /** 子药房接口**/
    public static final String GET_HOME_PAGE_FOR_DRUG = "http://203.0.113.10:9012//subStore/dataStatistics";

    /** 药店端获取套餐接口**/
    public static final String DRUG_PACKAGE_DETAIL = "http://203.0.113.10:9012//subStore/comboInfoList";

    //----------药店端登录病患登记接口---------
    public static final String RECHARGE_OR_BUYPACKAGE = "http://203.0.113.10:9012//subStore/confirmSubmit";
    /**
     * Identical to CONFIRM_ORDER below. SEND_ORDER_TO_DRUG ends in the same last segment but under
     * a different first segment.
     */
    public static final String PAY_SUCCESS = "http://203.0.113.10:9012//subStore/confirmOrder";
    //患者搜索
    public static final String SEARCH_USER_LIST="http://203.0.113.10:9012//subStore/searchMyConsumers";
    //添加患者
    public static final String ADD_USER = "http://203.0.113.10:9012//subStore/addConsumer";
    //获取用户详情
    public static final String USUR_DETAILS = "http://203.0.113.10:9012//subStore/consumerInfo";
    public static final String ADD_USER_PACKAGE_LIST =  "http://203.0.113.10:9012//subStore/combo";
    /**
     * Same string as PAY_SUCCESS. CONFIRM_ORDER_TO_USER is a separate URL despite the similar
     * name.
     */
    public static final String CONFIRM_ORDER = "http://203.0.113.10:9012//subStore/confirmOrder";
    //-----------------订单--------------------
    public static final String ORDER_DETAIL = "http://203.0.113.10:9012//subStore/orderInfo";
    public static final String GET_ORDER_LIST = "http://203.0.113.10:9012//subStore/orderManage";
    /**
     * Not the same URL as GET_HISTORY_LIST; the two differ in both path segments.
     */
    public static final String HISTORY_LIST = "http://203.0.113.10:9012//subStore/historyRecord";
    public static final String UPDATE_ORDER_STATE = "http://203.0.113.10:9012//subStore/affirmOrder";

    //------------------云药房----------------
    public static final String GET_MEAL_DETAIL="http://203.0.113.10:9012//consumer/mealDetail";

    //------------------已付款未支付待发货订单列表----------------
    public static final String UNPAID_ORDER = "http://203.0.113.10:9012//subStore/toBePayOrder";
    public static final String DELIVER_GOODS = "http://203.0.113.10:9012//subStore/deliverGoods";
    public static final String GET_AGREEMENT_INFO = "http://203.0.113.10:9012//common/protocol";
    /**
     * Shares its first path segment with CREATE_ASSESSMENT_REORT and GET_USER_DETAIL.
     */
    public static final String CREATE_NEW_RECORE = "http://203.0.113.10:9012//doctor/createNewRecord";
    //管理员能查看的所有医院的医生列表
    public static final String MANAGER_LIST = "http://203.0.113.10:9012//hospital/v3/hospitalList";
    /**
     * Sits under the same first segment as DOCTOR_LIST and MANAGER_LIST, but on its own path, so
     * it is a separate endpoint from both.
     */
    public static final String GET_DOCTOR_LIST_BY_USER_ID = "http://203.0.113.10:9012//hospital/activation/doctorList";
    public static final String ACTIVATION_CODE_ACTIVE = "http://203.0.113.10:9012//common/activationCodeActive";
    public static final String GET_USER_EQUITY_INFO = "http://203.0.113.10:9012//user/meal/equityinfo";
    /**
     * This and BASE_RECORD share one long prefix with a v3 segment and differ only in their last
     * segment.
     */
    public static final String GET_SERVICE_DATA_COUNT = "http://203.0.113.10:9012//app/customer/archive/v3/serviceDataCount";
    public static final String BASE_RECORD = "http://203.0.113.10:9012//app/customer/archive/v3/baseInfo";
    /**
     * A different URL from DISEASE_INFO; the first path segments differ.
     */
    public static final String GET_DISEASE_LIST = "http://203.0.113.10:9012//consumer/diseaseList";
    /**
     * Shares its first path segment with GET_ORDER_INFO_BY_ID.
     */
    public static final String GET_ITEM_PACKAGE = "http://203.0.113.10:9012//meal/equities";
    public static final String SUGGEST_PHARMACY = "http://203.0.113.10:9012//subStore/medicineSuggestedList";
    /**
     * Shares its path prefix with SUGGEST_PHARMACY and differs in the last segment. It is one of
     * the two URLs with a single slash after the port.
     */
    public static final String SUGGESTE_INFO = "http://203.0.113.10:9012/subStore/medicineSuggestedInfo";
}
