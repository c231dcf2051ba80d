/*
 * Parses a response whose data array lists basic medical insurance entries. When result is "ok",
 * it turns each element, in order, into a MedicalInsuranceListEntity.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicalInsuranceEntity {
    private String result;
    /**
     * Never null: it stays empty if result is not ok or data is missing. Null array elements still
     * yield entries whose fields are null.
     */
    private LinkedList<MedicalInsuranceListEntity> medicalInsuranceListEntitys = new LinkedList<>();

    public MedicalInsuranceEntity(JSONObject response) {
        result = response.optString("result");
        if ("ok".equals(result)) {
            JSONArray dataArr = response.optJSONArray("data");
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    medicalInsuranceListEntitys.add(new MedicalInsuranceListEntity(dataArr.optJSONObject(i)));
                }
            }
        }
    }

    public LinkedList<MedicalInsuranceListEntity> getMedicalInsuranceListEntitys() {
        return medicalInsuranceListEntitys;
    }

    public String getResult() {
        return result;
    }
}
