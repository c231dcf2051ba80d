/*
 * Group row of the expandable drug list, typed TYPE_LEVEL_0 at level 0. It extends
 * AbstractExpandableItem<MedicineList> for expand and collapse. The parsed children live in
 * medicineList, a field of this class that is separate from the inherited sub-item list.
 */
package com.fenlalia.doctor.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenlalia.doctor.adapter.ExpandableItemAdapter;

import java.util.List;

/**
 * 按疾病分组的药品（可展开列表的分组）
 */
public class SelectDrug extends AbstractExpandableItem<MedicineList> implements MultiItemEntity {
    private String id;
    private String diseaseName;
    private List<MedicineList> medicineList;

    public String getId() {
        return id;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public List<MedicineList> getMedicineList() {
        return medicineList;
    }

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
