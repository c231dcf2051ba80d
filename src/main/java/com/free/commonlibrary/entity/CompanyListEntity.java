/*
 * Wraps a reply with a code and a message; its data is a single AgencyShopListEntity object, not a
 * list.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class CompanyListEntity {
    private String code;
    private String message;
    private AgencyShopListEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AgencyShopListEntity getData() {
        return data;
    }
}
