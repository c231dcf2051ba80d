/*
 * Response envelope pairing a result status and a content message with a list of
 * ServiceAssessModel rows; only getters are exposed.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class ServiceAssessModelEntity {
    private String result;
    private List<ServiceAssessModel> data;
    private String content;

    public String getResult() {
        return result;
    }

    public List<ServiceAssessModel> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
