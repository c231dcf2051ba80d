/*
 * Reply with code and message around a list of DataBean entries, each holding an id, a creation
 * time and a sender name as strings.
 */
package com.welriren.taianuser.entity;

import java.util.List;

/**
 * 用药建议记录
 */
public class MySuggestEntity {
    private String code;
    private List<DataBean> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * There are no setters, so each field stays null unless it is filled from outside.
     */
    public static class DataBean {
        private String id;
        /**
         * The time is a string and is shown or compared as text, since nothing here parses it.
         */
        private String createTime;
        private String sendUserName;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSendUserName() {
            return sendUserName;
        }
    }
}
