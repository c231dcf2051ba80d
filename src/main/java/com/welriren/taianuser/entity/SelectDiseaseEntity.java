/*
 * Flattens a disease response into one ordered list of SelectDiseaseListEntity rows for a
 * multi-type list view, mixing marker rows with data rows. The constructor needs a non-null
 * JSONObject and adds rows only when result equals "ok" and data is present; the common group is
 * added before the other group, each led by its own marker rows.
 */
package com.welriren.taianuser.entity;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 慢病数据实体
 */

public class SelectDiseaseEntity {

    private String result;
    private String content;
    private LinkedList<SelectDiseaseListEntity> selectDiseaseListEntities = new LinkedList<>();

    public SelectDiseaseEntity(JSONObject jsonObject) {
        this.result = jsonObject.optString("result");
        this.content = jsonObject.optString("content");
        if("ok".equals(this.result)) {
            JSONObject data = jsonObject.optJSONObject("data");
            if(data != null) {
                JSONArray commonDetails = data.optJSONArray("commonDetails");
                JSONArray restsDetails = data.optJSONArray("restsDetails");
                // With two common and one other disease the list becomes HINT, TITLE, CONTENT,
                // CONTENT, DIV, TITLE, CONTENT, seven rows; with no common entries the list starts
                // directly with DIV.
                if(commonDetails != null && commonDetails.length() > 0) {
                    //如果存在常见慢病的数据，则添加一个有提示意义的list
                    this.selectDiseaseListEntities.add(new SelectDiseaseListEntity(SelectDiseaseListEntity.ADAPTER_TYPE_HINT));
                    //常见慢病为标题，添加标题型的实体，value为：常见慢性病
                    this.selectDiseaseListEntities.add(new SelectDiseaseListEntity(SelectDiseaseListEntity.ADAPTER_TYPE_TITLE, "常见慢性病"));
                    //将常见慢病的数据添加进集合
                    for(int i = 0; i < commonDetails.length(); i ++) {
                        // optJSONObject returns null for a non-object element; the row is still
                        // added, with null id and name.
                        JSONObject jsonObject1 = commonDetails.optJSONObject(i);
                        this.selectDiseaseListEntities.add(new SelectDiseaseListEntity(SelectDiseaseListEntity.ADAPTER_TYPE_CONTENT, jsonObject1));
                    }
                }
                if(restsDetails != null && restsDetails.length() > 0) {
                    //如果存在其它慢病数据，则后接一个分割线，隔开两种类型的数据
                    this.selectDiseaseListEntities.add(new SelectDiseaseListEntity(SelectDiseaseListEntity.ADAPTER_TYPE_DIV));
                    //其它慢病为标题，添加标题型的实体，value为：其它慢性病
                    this.selectDiseaseListEntities.add(new SelectDiseaseListEntity(SelectDiseaseListEntity.ADAPTER_TYPE_TITLE, "其它慢性病"));
                    //将其它慢病数据添加进集合
                    for(int i = 0; i < restsDetails.length(); i ++) {
                        JSONObject jsonObject1 = restsDetails.optJSONObject(i);
                        this.selectDiseaseListEntities.add(new SelectDiseaseListEntity(SelectDiseaseListEntity.ADAPTER_TYPE_CONTENT, jsonObject1));
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, so marking rows selected through it changes this object's data.
     */
    public LinkedList<SelectDiseaseListEntity> getSelectDiseaseListEntities() {
        return selectDiseaseListEntities;
    }

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }
}
