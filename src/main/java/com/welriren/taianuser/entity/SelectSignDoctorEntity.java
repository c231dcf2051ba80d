/*
 * Parses a doctor selection response into two counts and a list of SelectSignDoctorListEntity
 * built from data.doctorList. A null JSONObject is accepted and leaves result and content null;
 * the counts and list are filled only when result equals "ok", so otherwise the counts read 0 and
 * the list is empty.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectSignDoctorEntity {

    private String result;
    private String content;
    private int alreadySignCount;
    private int sumSignCount;
    /**
     * Starts empty and is returned by reference from its getter.
     */
    private LinkedList<SelectSignDoctorListEntity> selectSignDoctorListEntity = new LinkedList<>();

    public SelectSignDoctorEntity(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.result = jsonObject.optString("result");
            this.content = jsonObject.optString("content");
            if("ok".equals(this.result)) {
                JSONObject data = jsonObject.optJSONObject("data");
                if(data != null) {
                    // optInt gives 0 for a missing or non-numeric value, so both counts read 0
                    // when absent.
                    this.alreadySignCount = data.optInt("alreadySignCount");
                    this.sumSignCount = data.optInt("sumSignCount");
                    JSONArray doctorList = data.optJSONArray("doctorList");
                    if(doctorList != null && doctorList.length() > 0) {
                        for(int i = 0; i < doctorList.length(); i ++)
                            this.selectSignDoctorListEntity.add(new SelectSignDoctorListEntity(doctorList.optJSONObject(i)));
                    }
                }
            }
        }
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public int getAlreadySignCount() {
        return alreadySignCount;
    }

    public int getSumSignCount() {
        return sumSignCount;
    }

    public LinkedList<SelectSignDoctorListEntity> getSelectSignDoctorListEntity() {
        return selectSignDoctorListEntity;
    }
}
