/*
 * Holds one title option from JSON, an id, a description and a field value, plus a selection flag
 * kept only in memory. A null JSON object leaves the three strings null; the flag starts false and
 * changes only through setSelect.
 */
package com.welriren.taianuser.entity;

import org.json.JSONObject;

public class SelectDoctorFilterTitleListEntity {
    private String id;
    private String description;
    private String fieldvalue;
    //是否选中的bean
    private boolean isSelect = false;

    public SelectDoctorFilterTitleListEntity(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.id = jsonObject.optString("id");
            this.description = jsonObject.optString("description");
            this.fieldvalue = jsonObject.optString("fieldvalue");
        }
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getFieldvalue() {
        return fieldvalue;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
