/*
 * Holds a disease id and description, which are read-only, plus a check flag that callers may flip
 * through setCheck.
 */
package com.free.commonlibrary.entity;

public class DiseaseInfo {
    private String id;
    private String description;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
