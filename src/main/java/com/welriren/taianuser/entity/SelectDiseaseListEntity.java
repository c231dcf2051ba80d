/*
 * Represents one row of the disease list, where the row kind decides which fields hold values:
 * marker rows carry only a type, title rows a title, and content rows an id and name read from
 * JSON. getItemType returns that kind so a multi-type adapter can pick a layout, and isSelect is
 * UI state that starts false and is never read from JSON.
 */
package com.welriren.taianuser.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONObject;

/**
 * 慢病数据实体类，统一了真实数据以及用于展示的数据
 */

public class SelectDiseaseListEntity implements MultiItemEntity {

    //数据类型常量，用于转数据类型
    public static final int ADAPTER_TYPE_TITLE = 101; //adapter类型标题
    public static final int ADAPTER_TYPE_DIV = 102; //adapter类型分割线
    public static final int ADAPTER_TYPE_CONTENT = 103; //adapter类型内容
    public static final int ADAPTER_TYPE_HINT = 104; //adapter类型提示
    private boolean isSelect = false;
    private int type;
    private String id;
    private String name;
    private String title;

    public SelectDiseaseListEntity(int type) {
        this.type = type;
    }

    public SelectDiseaseListEntity(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * A null jsonObject leaves id and name null; missing keys give empty strings.
     */
    public SelectDiseaseListEntity(int type, JSONObject jsonObject) {
        this.type = type;
        if(jsonObject != null) {
            this.id = jsonObject.optString("id");
            this.name = jsonObject.optString("disease_name");
        }
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
