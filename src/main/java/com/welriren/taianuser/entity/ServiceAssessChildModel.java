/*
 * Plain mutable model for one row of a multi-type list, holding an id, a number, a name, a
 * submission date, three need strings and three state strings. Nothing here parses or validates;
 * callers fill every field through setters. getItemType returns whatever setItemtype stored, 0
 * until then, so the layout the adapter picks depends on setItemtype being called before display.
 */
package com.welriren.taianuser.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ServiceAssessChildModel implements MultiItemEntity{
    private int number;
    private String id;
    //检查项目的标题
    private String items_subset_name;
    //检查项目的提交时间
    private String create_date;
    //检查项目的其中三个状态
    private String need_pj;
    /**
     * These six strings are independent; setting one never changes another, and all start null.
     */
    private String need_ys;
    private String need_yh;
    private String pj_state;
    private String ys_state;
    private String yh_state;
    //列表项类型
    private int itemtype;

    /**
     * Stored as given with no range check, so any int reaches getItemType unchanged.
     */
    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    @Override
    public int getItemType() {
        return this.itemtype;
    }

    public String getItems_subset_name() {
        return items_subset_name;
    }

    public void setItems_subset_name(String items_subset_name) {
        this.items_subset_name = items_subset_name;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getNeed_pj() {
        return need_pj;
    }

    public void setNeed_pj(String need_pj) {
        this.need_pj = need_pj;
    }

    public String getNeed_ys() {
        return need_ys;
    }

    public void setNeed_ys(String need_ys) {
        this.need_ys = need_ys;
    }

    public String getNeed_yh() {
        return need_yh;
    }

    public void setNeed_yh(String need_yh) {
        this.need_yh = need_yh;
    }

    public String getPj_state() {
        return pj_state;
    }

    public void setPj_state(String pj_state) {
        this.pj_state = pj_state;
    }

    public String getYs_state() {
        return ys_state;
    }

    public void setYs_state(String ys_state) {
        this.ys_state = ys_state;
    }

    public String getYh_state() {
        return yh_state;
    }

    public void setYh_state(String yh_state) {
        this.yh_state = yh_state;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
