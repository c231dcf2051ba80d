/*
 * Describes one list entry that is either a parent or a child row, with the kind worked out from
 * the type string rather than a stored number. A row may also carry a YaoServiceChildModel as its
 * order, and holds a boolean isopen that starts false and changes only through setIsopen.
 */
package com.welriren.taianuser.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class YaoServiceModel implements MultiItemEntity {
    private String id;//关联表id
    private String items_id;//套餐id
    private String items_state;
    private String items_subset_name;
    private String occurrence_date;
    private String need_pj;//1有评价，0无评价
    private String union_id;
    /**
     * sort is an int and reads 0 when unset; nothing in this class orders rows by it.
     */
    private int sort;
    private String type;//"0" 为父项，其余为子项
    /**
     * Null unless setOrder is called; getOrder returns that same object, so callers must
     * null-check it.
     */
    private YaoServiceChildModel order;

    private boolean isopen = false;
    public boolean isIsopen() {
        return isopen;
    }
    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public static final int ITEM_PARENT = 0;
    public static final int ITEM_CHILD = 1;
    /**
     * Computed on each call: type "0" gives ITEM_PARENT (0) and every other value gives ITEM_CHILD
     * (1); for example "2" gives 1, and null also gives 1 because "0".equals(null) is false, so no
     * NullPointerException is thrown.
     */
    @Override
    public int getItemType() {
        if ("0".equals(type)){
            return ITEM_PARENT;
        }else {
            return ITEM_CHILD;
        }
    }

    public String getItems_subset_name() {
        return items_subset_name;
    }

    public void setItems_subset_name(String items_subset_name) {
        this.items_subset_name = items_subset_name;
    }

    public String getOccurrence_date() {
        return occurrence_date;
    }

    public void setOccurrence_date(String occurrence_date) {
        this.occurrence_date = occurrence_date;
    }

    public String getNeed_pj() {
        return need_pj;
    }

    public void setNeed_pj(String need_pj) {
        this.need_pj = need_pj;
    }

    public String getItems_id() {
        return items_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getItems_state() {
        return items_state;
    }

    public void setItems_state(String items_state) {
        this.items_state = items_state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public YaoServiceChildModel getOrder() {
        return order;
    }

    public void setOrder(YaoServiceChildModel order) {
        this.order = order;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
