/*
 * Wraps a reply whose status sits in result and content, with a list of DiseaseInfo items in data.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class DiseaseInfoEntity {
    private String result;
    private String content;
    private List<DiseaseInfo> data;

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public List<DiseaseInfo> getData() {
        return data;
    }
}
