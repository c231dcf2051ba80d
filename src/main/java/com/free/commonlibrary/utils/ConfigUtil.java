/*
 * Collects the server addresses the app calls, as string constants that append a path to one of a
 * few base addresses, plus a flag and two identifier strings that are not addresses. Nearly every
 * endpoint is derived from the private BASE_INTERFACE, so changing that base moves them all. Image
 * upload hangs off BASE_UPLOAD_IMG, and a few constants spell out a full address and do not follow
 * the base. All members are static final compile-time constants, so other classes get their values
 * inlined when compiled and must be rebuilt after an edit here.
 */
package com.free.commonlibrary.utils;

public class ConfigUtil {


    /**
     * Private, so other classes reach the server only through the derived constants below; each of
     * those is folded with this value at compile time into one full string.
     */
    private static final String BASE_INTERFACE = "http://203.0.113.10:9012/"; //服务器地址
    /**
     * Private base used only by UPLOAD_IMAGE.
     */
    private static final String BASE_UPLOAD_IMG = "http://upload.demo-health.example"; //上传图地址
    /**
     * DRUG_IMG holds the same value but is a separate constant, so changing one leaves the other
     * unchanged.
     */
    public static final String BASE_IMG_URL = "http://image.demo-health.example/"; //图片地址
    public static final String DRUG_IMG = "http://image.demo-health.example/"; //药品图片地址

    /**
     * A boolean compile-time constant rather than an address; any caller sees the value fixed at
     * its own compile time.
     */
    public static final boolean PAY_TYPE = true;

    public static final String FEED_BACK = BASE_INTERFACE + "/tamine/opinion";//提交意见反馈
    public static final String EXIT_LOGIN = BASE_INTERFACE + "/tamine/logout";//获取退出登录
    public static final String MODIFY_PWD = BASE_INTERFACE + "/tadoctor/resetepwd";//密码修改
    public static final String SELECT_DEPARTMENT = BASE_INTERFACE + "/tauser/dapt";//科室查询
    public static final String SELECT_DOCTOR = BASE_INTERFACE + "/tauser/doctor";//获取医生
    /**
     * Identical to SELECT_DOCTOR, so both names reach the same endpoint; editing one leaves the
     * other as it was.
     */
    public static final String DOCTOR = BASE_INTERFACE + "/tauser/doctor";//获取医生
    /**
     * CONFIRM_SIGN further down uses this same path.
     */
    public static final String SIGN_DOCTOR = BASE_INTERFACE + "/tauser/signdoctor";//我的家庭医生
    public static final String DOCTOR_LIST_PROJECT = BASE_INTERFACE + "/tanewitem/sir";//医生分配项目查询
    public static final String ORDER_STATUS = BASE_INTERFACE + "/tanewitem/residenttype";//订单分配项目查询
    public static final String SERVICE_PROJECT = BASE_INTERFACE + "/tanewitem/servicemessage";//查看服务项目信息
    public static final String DOCTOR_INFO = BASE_INTERFACE + "/tauser/details";//医生详情
    public static final String ALL_MSG_SEND = BASE_INTERFACE + "/massSend/create";//群发消息
    /**
     * Despite its name, this points at the head-portrait path; the user-detail path is
     * USER_INFO_DETAIL.
     */
    public static final String USER_INFO = BASE_INTERFACE + "/common/changeHeadPortrait";//头像更换
    public static final String USER_INFO_DETAIL = BASE_INTERFACE + "/userInfo/userDetail";//用户详情
    public static final String SUGGEST = BASE_INTERFACE + "/tauser/suggest";//分享接口
    public static final String SELECT_HOSPITAL = BASE_INTERFACE + "/tauser/hospital";//查询医院
    public static final String SPLASH_PAGE = BASE_INTERFACE + "/nsy/sp";//闪屏页
    public static final String REGISTER_INFO = BASE_INTERFACE + "/taianlogin/usercompletematerial";//注册信息
    public static final String LOGIN = BASE_INTERFACE + "/taianlogin/taiandenglu";//新登录
    public static final String REGISTER = BASE_INTERFACE + "/taianlogin/taianzhuce";//新注册
    public static final String SEND_CHECK_NUM = BASE_INTERFACE + "/sendnote/sendnum";//验证码
    public static final String SERVICE_LIST = BASE_INTERFACE + "/taianlogin/querymeal";//我的服务
    public static final String SUBSIDY_INFO = BASE_INTERFACE + "/zduser/nsfd";//低保申请
    /**
     * Carries the same label as SUBSIDY_INFO but a different path, so the two are not
     * interchangeable.
     */
    public static final String SAVING_INFO = BASE_INTERFACE + "/taianlogin/querysubsidy";//低保申请
    public static final String DISEASE_EXAMINE = BASE_INTERFACE + "/v1/user/serviceContent";//服务审核
    public static final String DISEASE_START = BASE_INTERFACE + "/nsy/yytj";
    public static final String SELECT_DOCTOR_LIST = BASE_INTERFACE + "/nsy/xzys";//医生列表
    public static final String SUB_SING = BASE_INTERFACE + "/taianlogin/addTaiUserMedicalAppointment";//提交签约
    public static final String FLAG = BASE_INTERFACE + "/nsy/upfl";
    public static final String VISIT_CARD = BASE_INTERFACE + "/tahdd/mc";//就诊卡申办
    public static final String CONFIRM_CARD = BASE_INTERFACE + "/tahdd/cmc";//就诊卡确认
    public static final String MEDICAL_INSURANE_TYPE = BASE_INTERFACE + "/tauser/mit";//医保缴费
    public static final String MY_DOCTOR_TEAM = BASE_INTERFACE + "/tauser/team";//我的家庭医生团队
    public static final String BANK_SERVICE = BASE_INTERFACE + "/tauser/bank";//银行业务信息
    public static final String APPLY_BANK = BASE_INTERFACE + "/tauser/savings";//银行业务
    public static final String AGREEMENT = BASE_INTERFACE + "/tauser/agreement";//协议接口
    public static final String SAVING_RECORD = BASE_INTERFACE + "/tamine/ar";//存折记录
    public static final String VERSIONS_COUNT = BASE_INTERFACE + "/tamine/vgx";//判断版本更新
    public static final String GET_ORDER_LIST = BASE_INTERFACE + "/taianlogin/medicalrecord";//获取订单列表
    public static final String GET_ORDER_DETAIL = BASE_INTERFACE + "/taianlogin/packagedetails";//获取订详细
    public static final String GET_OUTPATIENT_LIST = BASE_INTERFACE + "/nsy/yyjh";//获取医院记录
    public static final String GET_PAY_LIST = BASE_INTERFACE + "/uecyh/jfdf";//获取缴费记录
    public static final String GET_AFTER_SALE_ORDER_LIST = BASE_INTERFACE + "taianlogin/orderfeedback";//获取售后订单列表
    public static final String GET_CUSTOMER_SERVICE_LIST = BASE_INTERFACE + "/consumer/v3/advisoryAndService";//线上客服人员获取
    public static final String HAPPY_NEW_YEAR = BASE_INTERFACE + "/statistics/happynewyear";//首页滚动红包

    /**
     * DRUG_PAY and V1_CARD_PAY share this path, so all three reach one endpoint.
     */
    public static final String PAY = BASE_INTERFACE + "/nsy/zf";//支付
    public static final String DRUG_PAY = BASE_INTERFACE + "/nsy/zf";//药品支付
    /**
     * Same path as FIND_HAVE_MONEY_H.
     */
    public static final String REAL_TIME = BASE_INTERFACE + "/tauser/realtime";//银行资产实时余额


    /**
     * Not a server address but a fixed identifier string, so whatever sends it and whatever
     * listens for it must use exactly this text.
     */
    public static final String BROADCAST_REFRESH = "com.welriren.taianuser.order.refresh";//刷新我的订单
    /**
     * Same kind of identifier as BROADCAST_REFRESH, with different text so the two refreshes can
     * be told apart.
     */
    public static final String BROADCAST_ARCHIVES = "com.welriren.taianuser.archivse.refresh";//刷新档案

    /**
     * A separate base, not derived from BASE_INTERFACE; no constant in this class is built from
     * it, so changing it affects only code that reads it directly.
     */
    public static final String BASE_H5 = "http://203.0.113.10:8886/";

    public static final String ALIPAY_SHOP = BASE_INTERFACE + "/taalp/almo";//支付支付宝
    public static final String CONFIRM_SIGN = BASE_INTERFACE + "/tauser/signdoctor";//确认签约
    public static final String CONFIRM_SHOP = BASE_INTERFACE + "/taianlogin/editMedicineOrder";//确认商品
    public static final String ORDER = BASE_INTERFACE + "/taianlogin/medicineOrder";//生成商品订单
    public static final String ORDER_INFO = BASE_INTERFACE + "/taianlogin/medicineOrderDeaitls";//购物详情
    public static final String DRUG_ORDER_INFO = BASE_INTERFACE + "/uecyh/ddxq";//药品订单详情
    public static final String SERVICE_ORDER = BASE_INTERFACE + "/taianlogin/smo";//创建服务订单
    /**
     * WXPAY_SHOP, ZEROMO_SHOP and ZEROMO_SERVICE share one trailing label but point at three
     * different paths.
     */
    public static final String WXPAY_SHOP = BASE_INTERFACE + "/tawxp/wxmo";//支付
    public static final String ZEROMO_SHOP = BASE_INTERFACE + "/taalp/zeromo";//支付
    public static final String ZEROMO_SERVICE = BASE_INTERFACE + "/taalp/aluma_zero";//支付
    public static final String FIND_HAVE_MONEY = BASE_INTERFACE + "/tauser/ama";//查询签约余额
    /**
     * Same path as REAL_TIME; FIND_HAVE_MONEY just above uses a different one.
     */
    public static final String FIND_HAVE_MONEY_H = BASE_INTERFACE + "/tauser/realtime";//查询实时余额

    public static final String ARCHIVES_TYPE = BASE_INTERFACE + "/tadoctor/sr";//档案类型列表
    public static final String ARCHIVES = BASE_INTERFACE + "/tadoctor/srlist";//档案列表
    public static final String ADD_ARCHIVES = BASE_INTERFACE + "/tadoctor/saverecord";//档案保存

    //用户信息
    public static final String ACCOUNT_ALL = BASE_INTERFACE + "/tauser/account";//账户余额
    /**
     * Same path as ACCOUNT_ALL, so both names reach one endpoint.
     */
    public static final String GET_HEALTH_AND_DRUG_LIST = BASE_INTERFACE + "/tauser/account";
    public static final String ACCOUNT_TYPE = BASE_INTERFACE + "/tauser/aad";//账户分类余额
    public static final String ACCOUNT_INFO = BASE_INTERFACE + "/tauser/accountdetail";//账户明细

    //地址相关
    public static final String ADDRESS_LIST = BASE_INTERFACE + "/tamine/aua";//地址列表
    public static final String ADDRESS_ADD = BASE_INTERFACE + "/tamine/sra";//新增收获地址
    public static final String ADDRESS_DELETE = BASE_INTERFACE + "/tamine/da";//删除收获地址
    public static final String ADDRESS_EDIT = BASE_INTERFACE + "/tamine/ura";//编辑收货地址

    //问诊相关
    public static final String HOME = BASE_INTERFACE + "/app/bindDoctor/v3/bindDoctors";//绑定医生类表
    public static final String DRUG_EXPLAIN = BASE_INTERFACE + "/taianlogin/medicinesuggestrecord";//用药指南
    public static final String OUTPATIENT_INFO = BASE_INTERFACE + "/tahdd/oad";//门诊详细信息
    /**
     * Labelled like SELECT_DEPARTMENT but built on a different path, so the two are not
     * interchangeable.
     */
    public static final String FILTER = BASE_INTERFACE + "/tauser/dept";//科室查询
    public static final String MY_CHAT = BASE_INTERFACE + "ecyh/reply_yyzx";//消息推送列表

    //辅助资源相关
    public static final String FIND_BASE_INFO = BASE_INTERFACE + "/tamine/uhcm";//地址查询
    public static final String MEDICAL_PAY = BASE_INTERFACE + "/nsy/tjzf";//套餐支付
    /**
     * The only constant built on BASE_UPLOAD_IMG, so image uploads go to a different base from
     * every other call here.
     */
    public static final String UPLOAD_IMAGE = BASE_UPLOAD_IMG + "/UploadFileServlet";//上传图片
    public static final String UPLOD_CODE = BASE_INTERFACE + "/fhadmin/app/pharmacy/giveMePath";//轮询地址二维码
    public static final String RIGHTS_EXPLAIN = BASE_INTERFACE + "/tauser/rights_interests";//权益说明
    public static final String USER_PERMISSION = BASE_INTERFACE + "/nsy/fwzx";//外来人员权限
    public static final String SERVICE_RECORD = BASE_INTERFACE + "/nsy/tjjh";//套餐记录
    public static final String FEEDBACK_TYPE = BASE_INTERFACE + "/taianlogin/formopinion";//意见反馈下单时的分类
    public static final String FEEDBACK_RECORD = BASE_INTERFACE + "/taianlogin/myfeedback";//投诉记录查询
    public static final String CONSULT = BASE_INTERFACE + "/uecyh/ypzx";//发起咨询
    public static final String SEND_CONSULT = BASE_INTERFACE + "/uecyh/ypzx_sendDoctorTeam";//发起咨询发送给团队
    public static final String CONSUMPTION_DETAIL_LIST = BASE_INTERFACE + "/user/meal/equityDetailList";//权益使用记录列表
    public static final String MY_EQUITY = BASE_INTERFACE + "/user/meal/v3/userHadMealEntities";//我的权益

    public static final String GET_DOCTOR_SERVICE_INFO = BASE_INTERFACE + "/zduser/jtysfw";//家庭医生服务信息
    public static final String YAOSHI_SERVICE = BASE_INTERFACE + "/v1/user/pharmacyService";//药师服务

    //新版签约，权益使用，以及详情
    public static final String V1_CARD_PAY = BASE_INTERFACE + "/nsy/zf";//申卡、亲情卡、签约验证码补交支付
    public static final String V1_ORDER_INFO_PAY = BASE_INTERFACE + "/v3/user/getMedicineOrder";//订单详情支付

    public static final String CONFIG_DISEASE = BASE_INTERFACE + "/tauser/signdisease";//供用户选择的签约疾病

    public static final String SELECT_DISEASE = BASE_INTERFACE + "/tauser/cd";//疾病查询

    public static final String EVALUATE = BASE_INTERFACE + "/tauser/eds";//服务评价界面

    public static final String TERM_TIME = BASE_INTERFACE + "/tauser/sd";//协议有效期

    /**首页用到的接口  **/
    //  工具
    public static final String UPLOAD_USER_CODE = BASE_INTERFACE + "/web/tInstrument/addinstrument";//保存用户录入的编码，用来识绑定体温计。
    public static final String UPLOAD_USER_TEMPERATURE = BASE_INTERFACE + "/userDataTemperature/create";//上传体温测量结果
    // 个人中心
    public static final String GET_USER_TEMPERATURE_LIST = BASE_INTERFACE + "/userDataTemperature/appLists";
    public static final String GET_USER_FAMILY_LIST = BASE_INTERFACE + "/userFamilyMember/lists";
    // 医生端
    public static final String GET_OPEN_MEDICINE_REMIND_TODAY_LIST = BASE_INTERFACE + "/doctor/medicineRemindUserTodayList";
    public static final String GET_OPEN_MEDICINE_REMIND_THREE_DAYS_LIST = BASE_INTERFACE + "/doctor/medicineRemindUserThreeDaysList";
    public static final String GET_OPEN_MEDICINE_REMIND_PEOPLE_COUNT = BASE_INTERFACE + "/doctor/medicineRemindAllCount";
    /**
     * Temperature, glucose and pressure each have their own error-list and untested-list paths;
     * the temperature pair sits under a different path prefix from the glucose and pressure ones.
     */
    public static final String GET_ERROR_MEASURE_LIST = BASE_INTERFACE + "/temperatureDoctorUser/getErrorList";
    public static final String GET_UN_MEASURE_LIST = BASE_INTERFACE + "/temperatureDoctorUser/getUntestedList";
    public static final String GET_GLUCOSE_ERROR_MEASURE_LIST = BASE_INTERFACE + "/doctor/glucoseUserExceptionList";
    public static final String GET_GLUCOSE_UN_MEASURE_LIST = BASE_INTERFACE + "/doctor/glucoseUserUntestedList";
    public static final String GET_GLUCOSE_PEOPLE_COUNT = BASE_INTERFACE + "/doctor/glucoseUserAllCount";
    public static final String GET_PRESSURE_ERROR_MEASURE_LIST = BASE_INTERFACE + "/doctor/pressureUserExceptionList";
    public static final String GET_PRESSURE_UN_MEASURE_LIST = BASE_INTERFACE + "/doctor/pressureUserUntestedList";
    public static final String GET_PRESSURE_PEOPLE_COUNT = BASE_INTERFACE + "/doctor/pressureUserAllCount";
    /**
     * Ends with a slash, so a value a caller appends becomes the next path segment.
     */
    public static final String GET_CONSULT_COUNT = BASE_INTERFACE + "/userDataTemperature/getInquiryByHX/";
    //血压
    public static final String UPLOAD_BLOOD_PRESSURE_DATA = BASE_INTERFACE + "/uecyh/pressure";
    public static final String GET_BLOOD_DATA = BASE_INTERFACE + "/ecyh/xyxt";
    //血糖
    public static final String UPLOAD_BLOOD_GLUCOSE_DATA = BASE_INTERFACE + "/uecyh/glucose";
    //统计查询
    public static final String GET_STATISTICS_QUERY = BASE_INTERFACE + "/doctor/selectAllCount";
    //权益领取和服务评价
    public static final String GET_MY_ENJOY = BASE_INTERFACE + "/v1/user/myEnjoy";
    public static final String GET_MY_ENJOY_FOR_DEVICE = BASE_INTERFACE + "/zduser/znsb";
    /**
     * Written out in full rather than built from BASE_INTERFACE, so an edit to that base does not
     * reach it; the same holds for HEALTHY_SERVICE_Ok and USER_PINGJIA_OK.
     */
    public static final String HEALTHY_SERVICE_LIST="http://203.0.113.10:9012//v1/user/services";//服务审核界面
    public static final String HEALTHY_SERVICE_Ok="http://203.0.113.10:9012//v1/user/confirmEvalua";//服务审核提交定义


    /**
    *统计服务订单数量接口
    */
    public static final String SERVICE_ORDER_NEWS = BASE_INTERFACE + "/statistics/userexamination";

    /**
    *统计权益包订单数量接口
    */
    public static final String SERVICE_ORDER_NEWS_MONEY = BASE_INTERFACE + "/statistics/usercustomerequity";


    //获取权益服务包  有效期内
    public static final String HEALTH_LIST = BASE_INTERFACE + "/v1/Equity/healthRecord_u";


    //星级评分修改接口
    public static final String USER_PINGJIA_OK="http://203.0.113.10:9012//v1/user/userappraisal";


    //检测登陆信息可用性  失效重新登陆
    public static final String FIND_USER_STATUS = BASE_INTERFACE + "/tauser/verify";//决定修改用户数据

}
