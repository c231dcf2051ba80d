/*
 * Response envelope holding a list of ServiceRecordOrderAlreadyListEntity entries next to result
 * and content strings, readable only through its getters.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class ServiceRecordOrderAlreadyEntity {
    private String result;
    private List<ServiceRecordOrderAlreadyListEntity> data;
    private String content;

    public String getResult() {
        return result;
    }

    public List<ServiceRecordOrderAlreadyListEntity> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
