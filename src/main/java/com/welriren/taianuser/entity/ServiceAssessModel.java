/*
 * Service-evaluation row for a multi-type BaseQuickAdapter list, where getItemType returns
 * whatever setItemtype last stored. The adapter therefore picks the row layout from that value,
 * not from any parsed field. The descriptive strings are read-only. Sort, the child list, isopen,
 * openid and itemtype have setters, so calling code can reshape an existing row.
 */
package com.welriren.taianuser.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 服务评价：父条目(itemtype 0)与展开按钮(itemtype 3)
 */
public class ServiceAssessModel implements MultiItemEntity {
    private String id;
    private String type;
    private String title;
    private String content;
    private String state;
    private String validity;
    private String used;
    private String number;
    private int sort;
    /**
     * Child rows for this item; the field is null unless a value is assigned, since nothing here
     * initializes it.
     */
    private List<ServiceAssessChildModel> list;
    private boolean isopen;
    private String openid;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getState() {
        return state;
    }

    public String getValidity() {
        return validity;
    }

    public String getUsed() {
        return used;
    }

    public String getNumber() {
        return number;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<ServiceAssessChildModel> getList() {
        return list;
    }

    public void setList(List<ServiceAssessChildModel> list) {
        this.list = list;
    }

    public boolean isIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Defaults to 0 until setItemtype is called, so a row that is never set reports item type 0 to
     * the adapter.
     */
    private int itemtype;

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    @Override
    public int getItemType() {
        return itemtype;
    }
}
