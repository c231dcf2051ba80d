/*
 * Wraps a reply carrying a code, a message and a list of BatchListByMeal items in data, which
 * stays null unless filled.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class BatchListByMealEntity {
    private String code;
    private String message;
    private List<BatchListByMeal> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<BatchListByMeal> getData() {
        return data;
    }
}
