/*
 * Holds one package entry copied from a JSON object into five strings; missing keys give empty
 * strings and a null object leaves every field null. The class is Serializable and has no setters,
 * so its content cannot change after construction.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class ServiceCoreEntityList implements Serializable {
    //主键ID
    private String id;
    //套餐名称
    private String meal_name;
    //套餐内容
    private String meal_content;
    //套餐费用说明
    private String meal_cost;
    //套餐说明
    private String meal_explain;

    public ServiceCoreEntityList(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.id = jsonObject.optString("id");
            this.meal_name = jsonObject.optString("meal_name");
            this.meal_content = jsonObject.optString("meal_content");
            this.meal_cost = jsonObject.optString("meal_cost");
            this.meal_explain = jsonObject.optString("meal_explain");
        }
    }

    public String getMeal_content() {
        return meal_content;
    }

    public String getMeal_cost() {
        return meal_cost;
    }

    public String getMeal_explain() {
        return meal_explain;
    }

    public String getId() {
        return id;
    }

    public String getMeal_name() {
        return meal_name;
    }
}
