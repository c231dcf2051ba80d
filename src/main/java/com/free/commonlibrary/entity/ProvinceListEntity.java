/*
 * Wraps a reply with a code, a message and a list of ProvinceList items in data.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class ProvinceListEntity {
    private String code;
    private String message;
    private List<ProvinceList> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ProvinceList> getData() {
        return data;
    }
}
