/*
 * Copies a disease's id and name from one JSON object, leaving both null for a null object and
 * empty for missing keys; nothing can change them afterward.
 */
package com.welriren.taianuser.entity;

import org.json.JSONObject;

public class SelectDoctorFilterDiseaseListEntity {

    private String id;
    private String disease_name;

    public SelectDoctorFilterDiseaseListEntity(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.id = jsonObject.optString("id");
            this.disease_name = jsonObject.optString("disease_name");
        }
    }

    public String getId() {
        return id;
    }

    public String getDisease_name() {
        return disease_name;
    }
}
