/*
 * A fieldvalue and description string pair, the same shape as the parsed type items.
 */
package com.welriren.taianuser.entity;

public class HappyNewYear {
    private String fieldvalue;
    private String description;

    public String getFieldvalue() {
        return fieldvalue;
    }

    public String getDescription() {
        return description;
    }
}
