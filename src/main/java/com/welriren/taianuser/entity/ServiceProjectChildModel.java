/*
 * Holds one child service item, linked to its parent by items_id, with its name, flags, sort order
 * and a set of numeric and text fields that pass through setters and getters unchanged. Instances
 * sit in the usisList of ServiceProjectPartentModel, and the class is Serializable like that
 * parent.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

public class ServiceProjectChildModel implements Serializable{
    private String id;//服务项目ID
    private long create_date;//创建时间
    private String items_id;//服务项目父类ID
    private String items_subset_name;//服务项目子类名称
    private String doctor_type;
    private String is_show;//服务区内
    /**
     * is_display is typed Object, unlike the String is_show beside it, so a caller reading it must
     * check its runtime type before casting.
     */
    private Object is_display;//服务区外
    private String sign_type;
    /**
     * sort, fwsl, fwqx and rs are ints that default to 0 when never set, so a stored zero cannot
     * be told apart from a value that was never set.
     */
    private int sort;
    private int fwsl;
    private int fwqx;
    /**
     * fwfy is a double, so adding values can carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double fwfy;
    /**
     * one, two, thr and fou are four independent strings, and no link among them is enforced.
     */
    private String one;
    private String two;
    private String thr;
    private String fou;
    private String unit;//计量单位
    private int rs;
    /**
     * zgcs and yycs are held as strings, not numbers, so any numeric use needs parsing by the
     * caller.
     */
    private String zgcs;
    private String yycs;

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getItems_id() {
        return items_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
    }

    public String getItems_subset_name() {
        return items_subset_name;
    }

    public void setItems_subset_name(String items_subset_name) {
        this.items_subset_name = items_subset_name;
    }

    public String getDoctor_type() {
        return doctor_type;
    }

    public void setDoctor_type(String doctor_type) {
        this.doctor_type = doctor_type;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public Object getIs_display() {
        return is_display;
    }

    public void setIs_display(Object is_display) {
        this.is_display = is_display;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getFwsl() {
        return fwsl;
    }

    public void setFwsl(int fwsl) {
        this.fwsl = fwsl;
    }

    public int getFwqx() {
        return fwqx;
    }

    public void setFwqx(int fwqx) {
        this.fwqx = fwqx;
    }

    public double getFwfy() {
        return fwfy;
    }

    public void setFwfy(double fwfy) {
        this.fwfy = fwfy;
    }

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThr() {
        return thr;
    }

    public void setThr(String thr) {
        this.thr = thr;
    }

    public String getFou() {
        return fou;
    }

    public void setFou(String fou) {
        this.fou = fou;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getRs() {
        return rs;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    public String getZgcs() {
        return zgcs;
    }

    public void setZgcs(String zgcs) {
        this.zgcs = zgcs;
    }

    public String getYycs() {
        return yycs;
    }

    public void setYycs(String yycs) {
        this.yycs = yycs;
    }
}
