/*
 * Holds the HTTP endpoint addresses the app calls, as string constants grouped by client role in
 * the file's own section comments. Every request constant is an absolute address on one host and
 * port 9012 under the /app path. Images are addressed from a separate base. Interface fields are
 * implicitly public, static and final, and these are compile-time constants, so they are inlined
 * into the classes that read them, and a change here needs those classes rebuilt too. Several
 * constants share the exact same URL, so editing one leaves the other pointing at the old path.
 */
package com.free.commonlibrary.utils;

/**
 * Declares no methods, so the constants are read as UrlUtils.NAME with no implementing class or
 * instance.
 */
public interface UrlUtils {
    //药店BOSS端
    public static final String BASE_IMG_URL = "http://image.app.example/";
    /**
     * Lives under the medicineOrder service; the /app/area order count is
     * GET_AREA_MEDICINE_ORDER_STATISTICS.
     */
    public static final String GET_ORDER_COUNT_BY_DOCTOR = "http://203.0.113.10:9012/app/medicineOrder/medicineOrderCountToPharmacy"; //获取药店某天内药方订单数量
    public static final String GET_MEAL_COUNT = "http://203.0.113.10:9012/app/userMeal/countMeal"; //获取会员套餐数量
    public static final String GET_LOGIN_NAME = "http://203.0.113.10:9012/app/applogin/get_login_name"; //忘记密码获取登入名
    public static final String GET_LOGIN_FOR_PWD = "http://203.0.113.10:9012/app/login/checkApp"; //登录
    public static final String GET_APP_VERSION = "http://203.0.113.10:9012/app/version/versions"; //最新的APP版本
    /**
     * GET_BATCH_LIST, GET_BATCH_LIST_BY_MEAL, GET_CHAIN_BATCH_LIST_BY_MEAL and GET_AREA_BATCH_LIST
     * all return batch lists, but from different services (physicalShop/side, mealApplication,
     * chainShop/side and area), so the caller must pick the one for its role.
     */
    public static final String GET_BATCH_LIST = "http://203.0.113.10:9012/app/physicalShop/side/getBatch"; //批次列表查询
    public static final String GET_BATCH_LIST_BY_MEAL = "http://203.0.113.10:9012/app/mealApplication/getBatch"; //套餐申请批次列表查询
    /**
     * Despite the ADD_ prefix, the path is the getCountByDoctorId read under doctorInfo, not an
     * insert.
     */
    public static final String ADD_CLIENT_STATISTICS= "http://203.0.113.10:9012/app/doctorInfo/getCountByDoctorId";//添加患者统计
    /**
     * The doctor-side count ends in userCountToDoctor; GET_USER_COUNT, GET_CHAIN_TYPE_USER_COUNT,
     * GET_AGENCY_TYPE_USER_COUNT and GET_AREA_USER_COUNT all end in userCountToManagement under
     * physicalShop/side, chainShop/side, virtualShop/side and area.
     */
    public static final String GET_USER_COUNT_FOR_DOCTOR= "http://203.0.113.10:9012/app/doctor/side/userCountToDoctor";//医生端客户数量统计

    //会员系统
    public static final String GET_DOCTOR_HOME = "http://203.0.113.10:9012/app/doctor/side/getDoctorSideHome"; //获取医生APP首页信息
    public static final String GET_USER_COUNT= "http://203.0.113.10:9012/app/physicalShop/side/userCountToManagement";//会员数量统计
    public static final String GET_UNUSUAL_MEASURE_USER_LIST_BY_DOCTOR = "http://203.0.113.10:9012/app/measurement/measurementExceptionListToDoctor"; //获取异常测量人员列表
    public static final String GET_UNUSUAL_PEOPLE_COUNT= "http://203.0.113.10:9012/app/doctorInfo/getMeasurementException";//有异常测量数的客户数量
    /**
     * Holds exactly the same URL as SEND_MEDICINE_ORDER (medicineOrder/addMedicineOrder), so both
     * names reach the order-adding endpoint.
     */
    public static final String GET_MEDICINE_ORDER_STATISTICS= "http://203.0.113.10:9012/app/medicineOrder/addMedicineOrder";//药方订单统计
    /**
     * Province and city lists come from common/side; GET_CITY_LIST_BY_COMPANY is the
     * virtualShop/side city list.
     */
    public static final String GET_PROVINCE_LIST = "http://203.0.113.10:9012/app/common/side/getConditionProvince"; //获取地区(省)
    public static final String GET_CITY_LIST = "http://203.0.113.10:9012/app/common/side/getConditionCity"; //获取地区(市)
    /**
     * The getNeedChild lookup exists under pharmacyUser here, and under chainShop/side,
     * virtualShop/side and area as GET_CHAIN_COMPANY_LIST, GET_AGENCY_COMPANY_LIST and
     * GET_AREA_COMPANY_LIST.
     */
    public static final String GET_COMPANY_LIST = "http://203.0.113.10:9012/app/pharmacyUser/getNeedChild"; //获取某地区连锁总店列表
    public static final String GET_TOTAL_MSG_COUNT_TO_DOCTOR = "http://203.0.113.10:9012/app/totalmessage/totalMessageToDoctor"; //获取医生未读消息数
    public static final String GET_USER_LIST_BY_DOCTOR = "http://203.0.113.10:9012/app/doctor/side/getAddressBookToDoctor"; //查看医生联系人列表
    public static final String GET_USER_INFO_DETAIL = "http://203.0.113.10:9012/app/patient/side/getUserDetail"; //获取客户信息详情 (ID为USERID)
    public static final String GET_MEAL_COUNT_TO_PROVINCE = "http://203.0.113.10:9012/app/batchMealRelation/mealCountToProvince"; //获取普通或连锁川套餐销售数量
    public static final String GET_COMPANY_SUBBRANCH_COUNT = "http://203.0.113.10:9012/app/chainShop/side/pharmacyShopNameAndCountById"; //获取总店分支名称和统计
    public static final String ADD_DRUG_NAME_BY_DISEASE_ID = "http://203.0.113.10:9012/app/common/side/addMedicine"; //通过病症或者名称添加药品
    /**
     * The constant name is spelled UPLOD_CODE, and callers must use it exactly as written.
     */
    public static final String UPLOD_CODE = "http://203.0.113.10:9012/app/common/side/giveMePath"; //上传意见反馈或拍照图片
    /**
     * Home-page data per role comes from an index path: physicalShop/side here, virtualShop/side
     * in GET_AGENCY_HOME and chainShop/side in GET_CHAIN_HOME.
     */
    public static final String POST_PHARMACY_HOME = "http://203.0.113.10:9012/app/physicalShop/side/index"; //门店端首页
    public static final String POST_ORGANIZATION_STAT = "http://203.0.113.10:9012/app/pharmacyUser/agencyStatistics"; //查询总店数据
    public static final String GET_MEAL_SALE_COUNT_BY_DOCTOR = "http://203.0.113.10:9012/app/doctorInfo/getCountMealByDoctorId"; //会员销售量统计
    public static final String GET_MEAL_LIST = "http://203.0.113.10:9012/app/shopMeal/getMealList"; //门店系列查询
    public static final String CONFIGURATION_MEAL_BY_COMPANY = "http://203.0.113.10:9012/app/mealApplication/distribution"; //连锁总店套餐配置
    public static final String CONFIGURATION_CHAIN_MEAL_BY_COMPANY = "http://203.0.113.10:9012/app/chainShop/side/distribution"; //连锁门店套餐配置
    /**
     * Its /app/area twin, with the same final segment getByUserId, is GET_AREA_USER_CONSULT_COUNT.
     */
    public static final String GET_USER_CONSULT_COUNT ="http://203.0.113.10:9012/app/totalmessage/getByUserId";//通过药房id获取用户咨询数量(总店)
    public static final String GET_USER_CONSULT_TODAY_COUNT ="http://203.0.113.10:9012/app/totalmessage/getTodayMessageByShopId";//通过药房id获取今日用户聊天数量
    public static final String GET_CHAIN_COMPANY_LIST ="http://203.0.113.10:9012//app/chainShop/side/getNeedChild";//通过药房id获取连锁总店列表
    public static final String GET_CHAIN_BATCH_LIST_BY_MEAL ="http://203.0.113.10:9012/app/chainShop/side/getBatch";//连锁端批次列表查询
    public static final String GET_CITY_LIST_BY_COMPANY="http://203.0.113.10:9012/app/virtualShop/side/getConditionCity";//健康管理端获取指定代理商城市列表
    /**
     * The equityClassificationStatistics path appears under chainShop/side here, virtualShop/side
     * in the next constant, and physicalShop/side in GET_PEOPLE_COUNT_BY_MONEY.
     */
    public static final String GET_CHAIN_PEOPLE_COUNT_BY_MONEY="http://203.0.113.10:9012/app/chainShop/side/equityClassificationStatistics";//连锁端统计客户数量和权益
    public static final String GET_AREA_PEOPLE_COUNT_BY_MONEY="http://203.0.113.10:9012/app/virtualShop/side/equityClassificationStatistics";//统计客户数量和权益

    public static final String USE_APPLY="http://203.0.113.10:9012/app/mealApplication/submitApplication";//套餐使用申请
    public static final String GET_AREA_USER_CONSULT_COUNT ="http://203.0.113.10:9012/app/area/getByUserId";//通过城市获取用户聊天数量
    /**
     * This is the /app/area twin of GET_USER_CONSULT_TODAY_COUNT and ends in the same
     * getTodayMessageByShopId segment.
     */
    public static final String GET_AREA_USER_CONSULT_TODAY_COUNT ="http://203.0.113.10:9012/app/area/getTodayMessageByShopId";

    //健康管理中心服务端 - 代理商端
    public static final String GET_AGENCY_HOME = "http://203.0.113.10:9012/app/virtualShop/side/index"; //获取代理商端首页信息
    public static final String GET_CHAIN_HOME = "http://203.0.113.10:9012/app/chainShop/side/index"; //获取连锁端首页信息
    public static final String GET_HEALTH_SHARE_HOME = "http://203.0.113.10:9012/app/common/side/getHealthSharingVideoListToHome"; //获取健康分享 (说明:首页信息)
    public static final String GET_AREA_COMPANY_LIST = "http://203.0.113.10:9012/app/area/getNeedChild"; //获取某地区连锁总店列表
    public static final String GET_AREA_BATCH_LIST = "http://203.0.113.10:9012/app/area/batchList"; //代理商批次列表查询
    public static final String GET_AREA_USER_COUNT = "http://203.0.113.10:9012/app/area/userCountToManagement"; //代理商会员数量统计

    /**
     * The non-area version of this mealCountToOther path is GET_MEAL_COUNT_BY_SHOP_ID under
     * batchMealRelation.
     */
    public static final String GET_AREA_MEAL_COUNT_BY_SHOP_ID ="http://203.0.113.10:9012/app/area/mealCountToOther";             //查询指定代理商城市套餐数量
    public static final String GET_AGENCY_TYPE_USER_COUNT ="http://203.0.113.10:9012/app/virtualShop/side/userCountToManagement";            //代理商健康管理统计1
    public static final String GET_CHAIN_TYPE_USER_COUNT ="http://203.0.113.10:9012/app/chainShop/side/userCountToManagement";            //连锁健康管理统计1
    /**
     * The measurementException path here is under area; GET_MEASURE_EXCEPTION_COUNT points to the
     * same segment under measurement.
     */
    public static final String GET_AREA_MEASURE_EXCEPTION_COUNT ="http://203.0.113.10:9012/app/area/measurementException";            //代理商健康管理统计2
    public static final String GET_AREA_MEDICINE_ORDER_STATISTICS = "http://203.0.113.10:9012/app/area/medicineOrderCountToManagement"; //药方数量统计
    /**
     * The usageStatistics path here is under area; MEAL_APPLY_STATISTICS points to the same
     * segment under mealApplication.
     */
    public static final String MEAL_AREA_APPLY_STATISTICS = "http://203.0.113.10:9012/app/area/usageStatistics"; //代理商套餐使用申请统计

    //导购端
    public static final String GET_USER_EQUITY_STATISTICS = "http://203.0.113.10:9012/app/userEquityRecord/userEquityStatistics"; //权益统计
    /**
     * Holds the same URL as GET_SERVICE_TYPE_CONUT, so the two names are interchangeable at the
     * network level.
     */
    public static final String GET_MEAL_COUNT_BY_SHOP_ID = "http://203.0.113.10:9012/app/batchMealRelation/mealCountToOther"; //根据药店ID查询系列信息
    public static final String GET_AREA_USER_EQUITY_STATISTICS= "http://203.0.113.10:9012/app/area/userEquityStatistics";//集团权益统计
    public static final String GET_VIDEO_LIST_BY_DISEASE_ID = "http://203.0.113.10:9012/app/common/side/getHealthSharingVideoList"; //获取视频分享列表
    public static final String GET_SUB_HEALTH_LIST = "http://203.0.113.10:9012/app/diseaseLibrary/getDiseaseByDiseaseType"; //获取亚健康信息列表
    public static final String GET_PEOPLE_COUNT_BY_MONEY= "http://203.0.113.10:9012/app/physicalShop/side/equityClassificationStatistics";//获取会员权益对象数量(根据门店Id)
    public static final String GET_DRUG_LIST = "http://203.0.113.10:9012/app/common/side/getMedicineList"; //获取药方
    public static final String GET_DISEASE_LIST = "http://203.0.113.10:9012/app/common/side/getDiseaseListNotPageHelper"; //获取所有疾病

    /**
     * The name is spelled CONUT, and its URL is identical to GET_MEAL_COUNT_BY_SHOP_ID.
     */
    public static final String GET_SERVICE_TYPE_CONUT = "http://203.0.113.10:9012/app/batchMealRelation/mealCountToOther"; //会员健康管理统计1

    public static final String GET_SERVICE_STATISTICS_COUNT = "http://203.0.113.10:9012/app/patient/side/customerFileServiceStatistics"; //健康管理服务统计

    public static final String GET_MEASURE_EXCEPTION_COUNT = "http://203.0.113.10:9012/app/measurement/measurementException"; //会员健康管理统计2

    public static final String GET_HEALTH_CONSULTING_SERVICE_LIST= "http://203.0.113.10:9012/app/patient/side/healthConsultingServicesList"; //获取健康咨询服务记录


    public static final String GET_MEASURE_LIST = "http://203.0.113.10:9012/app/patient/side/getMeasurementList"; //获取客户测量记录
    public static final String GET_SERVICE_LIST = "http://203.0.113.10:9012/app/patient/side/salesclerkServicesList"; //获取客户服务记录

    public static final String GET_ORDER_LIST_BY_USER = "http://203.0.113.10:9012/app/patient/side/medicineOrderListToPatientSide"; //获取客户订单列表
    /**
     * GET_ORDER_DETAIL_BY_ID is the physicalShop/side order-detail path; this one is under
     * patient/side.
     */
    public static final String GET_ORDER_DETAIL_BY_USER = "http://203.0.113.10:9012/app/patient/side/medicineOrderDetailsToPatientSide"; //获取客户订单详情

    public static final String GET_USER_LIST_BY_STORE = "http://203.0.113.10:9012/app/physicalShop/side/getAddressBookToShop"; //查看门店联系人列表


    /**
     * Both this lookup and ADD_USER_INFO live under physicalShop/side; ADD_POTENTIAL_CUSTOMERS
     * adds users through doctor/side instead.
     */
    public static final String CHECK_USER_INFO_EXIST = "http://203.0.113.10:9012/app/physicalShop/side/getPatientUserByPhone"; //查询要添加客户是否已存在
    public static final String ADD_USER_INFO = "http://203.0.113.10:9012/app/physicalShop/side/addPatientUser"; //APP端添加用户

    /**
     * Its /app/area twin, ending in the same salesclerkInfoListByUserId segment, is
     * POST_AREA_PHARMACYID_QUERY_CLERK.
     */
    public static final String POST_PHARMACYID_QUERY_CLERK = "http://203.0.113.10:9012/app/salesclerkInfo/salesclerkInfoListByUserId";


    //处方系统
    public static final String GET_DOCTOR_INFO = "http://203.0.113.10:9012/app/doctorInfo/doctorInfoByUserId"; //通过ID获取医生信息
    /**
     * Shares its URL character for character with GET_MEDICINE_ORDER_STATISTICS.
     */
    public static final String SEND_MEDICINE_ORDER = "http://203.0.113.10:9012/app/medicineOrder/addMedicineOrder"; //添加药方订单
    public static final String UPLOAD_MEASURE_DATA = "http://203.0.113.10:9012/app/patient/side/measurementUpload"; //上传测量值
    public static final String GET_PEOPLE_LIST_BY_CLINIC = "http://203.0.113.10:9012/app/salesclerkInfo/salesclerkInfoListToClinic"; //获取人员列表(诊所端)

    public static final String ADD_SUBBRANCH = "http://203.0.113.10:9012/app/chainShop/side/insert";            //添加分店
    public static final String COMPLETE_TO_ORDER = "http://203.0.113.10:9012/app/physicalShop/side/updateMedicineState";            //会员待付款订单，进行付款
    public static final String MEAL_APPLY_STATISTICS = "http://203.0.113.10:9012/app/mealApplication/usageStatistics";            //会员申请使用统计
    public static final String ADD_POTENTIAL_CUSTOMERS = "http://203.0.113.10:9012/app/doctor/side/addLurkingUser"; //APP端添加用户(潜在客户)
    public static final String GET_AGENCY_COMPANY_LIST = "http://203.0.113.10:9012/app/virtualShop/side/getNeedChild"; //获取某地区连锁总店列表


    /**
     * This is the /app/area counterpart of POST_PHARMACYID_QUERY_CLERK.
     */
    public static final String POST_AREA_PHARMACYID_QUERY_CLERK = "http://203.0.113.10:9012/app/area/salesclerkInfoListByUserId";

    /**
     * Going by the path, this is the physicalShop/side measurement-exception list, whatever the
     * constant name says.
     */
    public static final String POST_BLOOD_PRESSURE = "http://203.0.113.10:9012/app/physicalShop/side/getMeasureExceptionListToShop"; //门店异常测量列表

    /**
     * Sits under pharmacyUser next to POST_ORGANIZATION_STAT and GET_COMPANY_LIST.
     */
    public static final String POST_QUERY_ORGANIZATION_TWO = "http://203.0.113.10:9012/app/pharmacyUser/getSubsidiary";


    public static final String GET_ORDER_LIST = "http://203.0.113.10:9012/app/medicineOrder/getMedicineOrderListByRole";            //查询药方订单
    public static final String GET_PAYMENT_CODE = "http://203.0.113.10:9012/app/common/side/getPhoto";            //查询药房付款码
    public static final String GET_DOCTOR_LIST = "http://203.0.113.10:9012/app/physicalShop/side/getDoctorListNoPageHelper";            //查询医生列表
    public static final String GET_DOCTOR_BILL_LIST = "http://203.0.113.10:9012/app/doctor/side/getDoctorEarningsByDoctorId";            //查询收益列表
    public static final String CHECK_SHOP_CAN_ADDMEDICINE = "http://203.0.113.10:9012/app/common/side/checkShopCanAddMedicine";

    /**
     * This is the only constant under /app/chat.
     */
    public static final String SAVE_MSG="http://203.0.113.10:9012/app/chat/addChatMsg";
    public static final String GET_ORDER_DETAIL_BY_ID= "http://203.0.113.10:9012/app/physicalShop/side/getMedicineOrderDetailsToShop";


}
