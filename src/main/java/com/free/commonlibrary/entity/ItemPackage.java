/*
 * Holds a title, a value and an id as Strings with plain getters and setters. It is Serializable,
 * so an instance can pass through Java serialization; unset fields read null.
 */
package com.free.commonlibrary.entity;

import java.io.Serializable;

public class ItemPackage implements Serializable {

    private String commonTitle;
    private String commonVal;
    private String id;

    public String getCommonTitle() {
        return commonTitle;
    }

    public void setCommonTitle(String commonTitle) {
        this.commonTitle = commonTitle;
    }

    public String getCommonVal() {
        return commonVal;
    }

    public void setCommonVal(String commonVal) {
        this.commonVal = commonVal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
