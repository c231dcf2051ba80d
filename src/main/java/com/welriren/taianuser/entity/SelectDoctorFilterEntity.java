/*
 * Parses a filter response into three independent lists, departments, titles and diseases, each
 * built element by element from its own array under data. The constructor needs a non-null
 * JSONObject; lists are filled only when result equals "ok" and data exists, and a missing array
 * just leaves its list empty while the others still fill.
 */
package com.welriren.taianuser.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectDoctorFilterEntity {

    private String result;
    private String content;
    private ArrayList<SelectDoctorFilterDeptListEntity> selectDoctorFilterDeptListEntity = new ArrayList<>();
    private ArrayList<SelectDoctorFilterTitleListEntity> selectDoctorFilterTitleListEntity = new ArrayList<>();
    private ArrayList<SelectDoctorFilterDiseaseListEntity> selectDoctorFilterDiseaseListEntity = new ArrayList<>();

    public SelectDoctorFilterEntity(JSONObject jsonObject) {
        this.result = jsonObject.optString("result");
        this.content = jsonObject.optString("content");
        if("ok".equals(this.result)) {
            JSONObject data = jsonObject.optJSONObject("data");
            // Returning early leaves all three lists empty but not null, since they are created at
            // declaration.
            if(data == null)
                return;
            JSONArray deptList = data.optJSONArray("deptList");
            JSONArray titleList = data.optJSONArray("titleList");
            JSONArray diseaseList = data.optJSONArray("diseaseList");
            if(deptList != null) {
                // Every index produces an entry, even when optJSONObject gives null for a
                // non-object element; that entry then has null fields.
                for(int i = 0; i < deptList.length(); i ++)
                    this.selectDoctorFilterDeptListEntity.add(new SelectDoctorFilterDeptListEntity(deptList.optJSONObject(i)));
            }
            if(titleList != null) {
                for(int i = 0; i < titleList.length(); i ++)
                    this.selectDoctorFilterTitleListEntity.add(new SelectDoctorFilterTitleListEntity(titleList.optJSONObject(i)));
            }
            if(diseaseList != null) {
                for(int i = 0;i < diseaseList.length(); i ++)
                    this.selectDoctorFilterDiseaseListEntity.add(new SelectDoctorFilterDiseaseListEntity(diseaseList.optJSONObject(i)));
            }
        }
    }

    //部门表
    public ArrayList<SelectDoctorFilterDeptListEntity> getSelectDoctorFilterDeptListEntity() {
        // The getter returns the live list rather than a copy.
        return selectDoctorFilterDeptListEntity;
    }

    //职称表
    public ArrayList<SelectDoctorFilterTitleListEntity> getSelectDoctorFilterTitleListEntity() {
        return selectDoctorFilterTitleListEntity;
    }

    //慢病表
    public ArrayList<SelectDoctorFilterDiseaseListEntity> getSelectDoctorFilterDiseaseListEntity() {
        return selectDoctorFilterDiseaseListEntity;
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }
}
