/*
 * Copies a department's id, name and hospital id from one JSON object; a null object leaves all
 * three null, while missing keys give empty strings. Nothing can change the fields after
 * construction.
 */
package com.welriren.taianuser.entity;

import org.json.JSONObject;

public class SelectDoctorFilterDeptListEntity {

    private String id;
    //部门名称
    private String name;
    //部门隶属医院
    private String hospital_id;

    public SelectDoctorFilterDeptListEntity(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.id = jsonObject.optString("id");
            this.name = jsonObject.optString("name");
            this.hospital_id = jsonObject.optString("hospital_id");
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHospital_id() {
        return hospital_id;
    }
}
