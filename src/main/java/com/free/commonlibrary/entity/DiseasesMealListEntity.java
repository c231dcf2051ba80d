/*
 * Wraps a reply with a code, a message and a list of DiseasesMealList items in data.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class DiseasesMealListEntity {
    private String code;
    private String message;
    private List<DiseasesMealList> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DiseasesMealList> getData() {
        return data;
    }
}
