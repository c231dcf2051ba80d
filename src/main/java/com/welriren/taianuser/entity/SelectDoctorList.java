/*
 * Holds a response listing selectable doctors: a result status and a content message wrapped
 * around a list of DataBean entries, each carrying only a realname string.
 */
package com.welriren.taianuser.entity;

import java.util.List;

/**
 * 可选医生
 */
public class SelectDoctorList {
    private String result;
    private List<DataBean> data;
    private String content;

    public String getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }

    public static class DataBean {
        private String realname;

        public String getRealname() {
            return realname;
        }
    }
}
