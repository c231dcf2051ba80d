/*
 * Wraps a reply with a code, a message and a list of CityListByCompany items in data.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class CityListByCompanyEntity {
    private String code;
    private String message;
    private List<CityListByCompany> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CityListByCompany> getData() {
        return data;
    }
}
