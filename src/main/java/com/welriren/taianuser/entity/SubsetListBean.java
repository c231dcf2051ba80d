/*
 * Holds one child service item of the kind kept in ServiceProject's subsetList: a name, a parent
 * link, a creation time, flags, a unit, count fields and a remark, all passed through setters and
 * getters unchanged.
 */
package com.welriren.taianuser.entity;

public class SubsetListBean {
   private String id;//服务项目ID
  private String items_id;//服务项目父类ID
   private String items_subset_name;//服务项目子类名称
   /**
    * create_date is a long and reads 0 until set, while the String fields read null.
    */
   private long create_date;//创建时间
   /**
    * setIs_show accepts any string, not only the two codes the comment lists.
    */
   private String is_show;//是否展示 0否1是
   private String is_used;//预留（冗余）
   private String bm;
   private String unit;//计量单位
   /**
    * fwsl and yfw_count are Strings, so a difference such as fwsl "5" minus yfw_count "2" needs
    * both parsed first to get 3, and nothing here computes it.
    */
   private String fwsl;//服务提供数量（计数计量的情况）
   private String remark;
   private String yfw_count;

    public String getYfw_count() {
        return yfw_count;
    }

    public void setYfw_count(String yfw_count) {
        this.yfw_count = yfw_count;
    }

    public String getFwsl() {
        return fwsl;
    }

    public void setFwsl(String fwsl) {
        this.fwsl = fwsl;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getItems_subset_name() {
        return items_subset_name;
    }

    public void setItems_subset_name(String items_subset_name) {
        this.items_subset_name = items_subset_name;
    }

    public String getItems_id() {
        return items_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
