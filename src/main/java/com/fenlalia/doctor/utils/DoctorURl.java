/*
 * Holds the address constants for the doctor module. Each endpoint is the shared BASE_URL with a
 * path appended at compile time, so editing BASE_URL moves every endpoint that is built from it;
 * BASE_IMAGE is a separate root that no path here is appended to.
 */
package com.fenlalia.doctor.utils;

public interface DoctorURl {
    String BASE_IMAGE = "http://image.example/";
    String BASE_URL = "http://203.0.113.10:9012/";
    String CATEGORY =BASE_URL+"dhc/age";
    String GET_DOCTOR_LIST=BASE_URL+"dhc/psry";
    String DRUG_NAME_LIST=BASE_URL+"/api/drug/gypa";//用药药品查询
    String GET_DRUG_INVENTORY = BASE_URL+"/api/drug/gyp";//获取门店库存
    String GET_SHOP_ID = BASE_URL+"/doctor/selectConsumerShop";//获取门店id
    String SEND_DRUG_TO_USER=BASE_URL+"prescribe/senddrug";//本店送药
    String SEARCH_USER_LIST_BY_NAME=BASE_URL+"tadoctor/seek";
    String GET_USER_RIGHTS=BASE_URL+"statistics/customerequity";//获取用户是否有权限看处方或者聊天
    String GET_LAST_BUY_TIME=BASE_URL+"v1/doctor/lastBuyTime";
    String DISEASE_LABEL_LIST=BASE_URL+"ecyh/bjbq";
    String SAVE_DISEASE_LABEL=BASE_URL+"ecyh/savebq";
    String HOME_DISEASE_SELECT=BASE_URL+"/dhc/sx";
    String DRUG_NAME_LIST_BY_COMMUNITY=BASE_URL+"ecyh/xy";//根据社区id查询药品列表

    /**
     * Community-side counterpart of SEND_DRUG_TO_USER, with a community segment placed before the
     * same senddrug path.
     */
    String SEND_DRUG_BY_COMMUNITY=BASE_URL+"prescribe/community/senddrug";//社区端本店送药
    String GET_SHUYU_CHNTIAN_DRUG_LIST=BASE_URL+"app/diseaseLibrary/listByShuYuOrChunTian";

}
