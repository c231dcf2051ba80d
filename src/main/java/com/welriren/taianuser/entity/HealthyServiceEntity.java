/*
 * Reply with result and content strings around a list of HealthyServiceListEntity items. The list
 * may be null.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class HealthyServiceEntity {
    private String result;
    private List<HealthyServiceListEntity> data;
    private String content;

    public String getResult() {
        return result;
    }

    public List<HealthyServiceListEntity> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
