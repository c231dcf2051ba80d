/*
 * Holds a record with id, create_date, items_id, a name, is_show and is_display flags, sort,
 * several int fields and four String fields named one, two, thr and fou. Each field sits behind a
 * plain getter and setter; primitives default to 0 and references to null.
 */
package com.welriren.taianuser.entity;

public class UserServiceItemsSubset {

    private String id;
    /**
     * create_date is a long with no String form here, so formatting is left to callers.
     */
    private long create_date;
    private String items_id;
    private String items_subset_name;
    /**
     * doctor_type and rs are typed Object and must be type-checked before any cast.
     */
    private Object doctor_type;
    /**
     * is_show and is_display are Strings rather than booleans, so any flag check must compare
     * text.
     */
    private String is_show;
    private String is_display;
    private int sort;
    /**
     * fwsl, fwqx and fwfy are ints, so they cannot store fractional values, and nothing here
     * relates them to each other.
     */
    private int fwsl;
    private int fwqx;
    private int fwfy;
    private String one;
    private String two;
    private String thr;
    private String fou;
    /**
     * unit is free text; nothing here ties it to fwsl or any other number.
     */
    private String unit;
    private Object rs;
    /**
     * zgcs and yycs are ints here but Strings in UserArchivesModel, so moving values between the
     * two classes needs conversion.
     */
    private int zgcs;
    private int yycs;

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

    public Object getDoctor_type() {
        return doctor_type;
    }

    public void setDoctor_type(Object doctor_type) {
        this.doctor_type = doctor_type;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_display() {
        return is_display;
    }

    public void setIs_display(String is_display) {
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

    public int getFwfy() {
        return fwfy;
    }

    public void setFwfy(int fwfy) {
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

    public Object getRs() {
        return rs;
    }

    public void setRs(Object rs) {
        this.rs = rs;
    }

    public int getZgcs() {
        return zgcs;
    }

    public void setZgcs(int zgcs) {
        this.zgcs = zgcs;
    }

    /**
     * Returns 0 when setYycs has never run.
     */
    public int getYycs() {
        return yycs;
    }

    public void setYycs(int yycs) {
        this.yycs = yycs;
    }
}
