/*
 * Reply with result and content strings around a list of ExamineServiceListEntity items. The list
 * may be null.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class ExamineServiceEntity {
    private String result;
    private List<ExamineServiceListEntity> data;
    private String content;

    public String getResult() {
        return result;
    }

    public List<ExamineServiceListEntity> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
