/*
 * Holds one combo package record as plain String fields with getter and setter pairs, and
 * implements Serializable so instances can go through Java serialization. No method computes or
 * checks anything: each getter returns the stored reference, each setter overwrites it, and every
 * field defaults to null. Prices, counts and dates all stay as text, so callers must parse them
 * and handle null or non-numeric values themselves. Several fields, among them mobile, realname,
 * order_state and validityTime, have getters but no setters in this class.
 */
package com.qualafen.greencube.entity;

import java.io.Serializable;

/**
 * 套餐实体类
 **/
public class ComboEntity implements Serializable {
    /**
     * Nothing here validates the id, and the class does not override equals, so telling two
     * entities apart means comparing their ids with equals rather than comparing the objects.
     */
    private String id;//套餐id
    private String meal_name;//套餐类型
    private String meal_content;//套餐内容
    /**
     * Kept as a String like meal_price and meal_dj, so arithmetic across them needs parsing first;
     * Double.parseDouble throws NumberFormatException on empty or non-numeric text.
     */
    private String meal_money;
    private String meal_price;//销售价
    private String meal_dj;//市场价
    private String number;
    private String consultNum;
    private String realname;
    private String order_state;//状态
    private String mobile;//用户手机号
    /**
     * No format is enforced here, so comparing or sorting payment times means parsing the text in
     * whatever format the data supplies.
     */
    private String time_of_payment;
    private String meal_unit;//套餐单位
    private String meal_ms;//套餐毫升
    private String idcard;
    /**
     * A count carried as a String, so "0", "" and null are three different values; handle each
     * before calling Integer.parseInt.
     */
    private String kq_d_count; //咨询单处方个数
    private String validity;//套餐有效期
    private String create_date;//创建时间
    private String meal_fwf;//服务费
    /**
     * Separate from meal_num despite the similar name; each has its own getter and setter and
     * neither is derived from the other.
     */
    private String meal_number ;//购买次数
    private String news;//实际服务人次
    /**
     * There is a getter but no setter, so this class gives no way to assign this field and it
     * reads as null unless filled by other means.
     */
    private String validityTime;//套餐有效期+用户信息；
    private String meal_num;//套餐次数

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public String getConsultNum() {
        return consultNum;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getTime_of_payment() {
        return time_of_payment;
    }

    public String getMeal_num() {
        return meal_num;
    }

    public void setMeal_num(String meal_num) {
        this.meal_num = meal_num;
    }

    public String getNumber() {
        return number;
    }

    public String getMeal_money() {
        return meal_money;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealname() {
        return realname;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getKq_d_count() {
        return kq_d_count;
    }

    public void setKq_d_count(String kq_d_count) {

        this.kq_d_count = kq_d_count;
    }

    public String getMeal_fwf() {
        return meal_fwf;
    }

    public void setMeal_fwf(String meal_fwf) {
        this.meal_fwf = meal_fwf;
    }

    public String getMeal_unit() {
        return meal_unit;
    }

    public void setMeal_unit(String meal_unit) {
        this.meal_unit = meal_unit;
    }

    public String getMeal_name() {
        return meal_name;
    }

    public void setMeal_name(String meal_name) {
        this.meal_name = meal_name;
    }

    public String getMeal_dj() {
        return meal_dj;
    }

    public void setMeal_dj(String meal_dj) {
        this.meal_dj = meal_dj;
    }

    public String getMeal_ms() {
        return meal_ms;
    }

    public void setMeal_ms(String meal_ms) {
        this.meal_ms = meal_ms;
    }

    public String getMeal_price() {
        return meal_price;
    }

    public void setMeal_price(String meal_price) {
        this.meal_price = meal_price;
    }

    public String getMeal_content() {
        return meal_content;
    }

    public void setMeal_content(String meal_content) {
        this.meal_content = meal_content;
    }

    public String getMeal_number() {
        return meal_number;
    }

    public void setMeal_number(String meal_number) {
        this.meal_number = meal_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
