/*
 * Reply with result and content strings and a data object of six strings, among them a hospital
 * id, a hospital service name and a service phone. There are no setters, so every value is filled
 * from outside or stays null.
 */
package com.welriren.taianuser.entity;

/**
 * 签约基础信息
 */
public class FindSignBase {
    private String result;
    private DataBean data;
    private String content;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public String getContent() {
        return content;
    }

    /**
     * All six fields are strings, including the id and the phone. Leading zeros and symbols are
     * kept as they arrive, and nothing is parsed or checked here.
     */
    public static class DataBean {
        private String user_ybcard;
        private String user_YBType;
        private String user_mbcard;
        private String hospital_id;
        private String hospital_service_name;
        private String service_phone;

        public String getUser_ybcard() {
            return user_ybcard;
        }

        public String getUser_YBType() {
            return user_YBType;
        }

        public String getUser_mbcard() {
            return user_mbcard;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getHospital_service_name() {
            return hospital_service_name;
        }

        public String getService_phone() {
            return service_phone;
        }
    }
}
