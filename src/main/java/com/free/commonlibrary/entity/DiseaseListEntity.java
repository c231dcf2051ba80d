/*
 * Wraps a reply with a code, a message and a list of DiseaseList items in data.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class DiseaseListEntity {
    private String code;
    private String message;
    private List<DiseaseList> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DiseaseList> getData() {
        return data;
    }
}
