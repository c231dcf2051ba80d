/*
 * Child row of the expandable drug list. getItemType returns ExpandableItemAdapter.TYPE_LEVEL_1,
 * so the adapter draws it at child level under a SelectDrug group. id and medicineName come from
 * parsing, while position and groupId have setters for the client to fill.
 */
package com.fenlalia.doctor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenlalia.doctor.adapter.ExpandableItemAdapter;

/**
 * 药品分组下的一个药品（可展开列表的子项）
 */
public class MedicineList implements MultiItemEntity {
    private String id;
    private String medicineName;
    private String position;
    private String groupId;

    public String getId() {
        return id;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_LEVEL_1;
    }
}
