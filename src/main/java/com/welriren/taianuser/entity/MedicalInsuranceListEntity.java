/*
 * Read-only row holding description, fieldvalue and id, taken from one JSON object.
 */
package com.welriren.taianuser.entity;

import org.json.JSONObject;

/**
 * 基本医疗保险
 */

public class MedicalInsuranceListEntity {
    private String description;
    private String fieldvalue;
    private String id;

    public MedicalInsuranceListEntity(JSONObject object) {
        // A null object leaves all three fields null, while a present object turns missing keys
        // into empty strings, so callers may see either.
        if (object != null) {
            description = object.optString("description");
            fieldvalue = object.optString("fieldvalue");
            id = object.optString("id");
        }
    }

    public String getDescription() {
        return description;
    }

    public String getFieldvalue() {
        return fieldvalue;
    }

    public String getId() {
        return id;
    }
}
