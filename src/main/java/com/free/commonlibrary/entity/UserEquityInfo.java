/*
 * Holds one user benefit-package record (package, order, payment and display details) as 24 String
 * fields, each with a plain getter and setter. No method checks, parses, trims or converts
 * anything. A value goes in through its setter and comes back unchanged from its getter, including
 * null. Every field is null until it is set. Fields commented as counts, amounts or dates are
 * still kept as text, so any caller that sorts, compares or adds them must parse them first.
 */
package com.free.commonlibrary.entity;

/**
 * 功能描述：用户权益详情<br>
 */
public class UserEquityInfo {
    /**
     * No field has an initializer and there is no constructor with arguments, so a fresh instance
     * reports null for every getter until each setter is called.
     */
    private String id;// 主键id
    private String create_date;// 创建日期
    /**
     * Kept as a String, like create_date and time_of_payment, so neither a time format nor a time
     * zone is enforced here.
     */
    private String payValidTime;// 支付时限
    /**
     * Although it is commented as a quantity, the value is text, so a string such as "2" must be
     * parsed by the caller before any arithmetic.
     */
    private String meal_num;// 套餐数量
    private String order_state;// 订单状态
    private String order_type;// 订单类型
    private String time_of_payment;// 支付时间
    private String type_of_payment;// 支付方式
    private String pharmacypay;// 购买云币
    private String validity;// 套餐有效期
    /**
     * The amount fields meal_money, yb_money and cz_money are all Strings, so no rounding or
     * precision rule applies inside this class.
     */
    private String meal_money;// 套餐金额
    private String user_id;// 用户id
    private String shop_id;// 医生id
    private String meal_id;// 套餐id
    private String meal_equity_id;// 套餐权益id
    private String yb_money;// 云币金额
    private String cz_money;// 充值金额

    /**
     * Stored as text rather than a boolean, so callers must agree on which string values mean
     * shown and which mean hidden.
     */
    private String is_show;// 是否展示
    /**
     * A String sort value orders lexically if compared directly, so "10" comes before "9" unless
     * it is parsed to a number first.
     */
    private String sort;// 排序
    private String mealContent;// 套餐权益
    private String mealName;// 套餐描述标题
    private String mealEquityTitle;// 套餐权益标题
    private String equityGroup;// 套餐权益主题
    /**
     * Set only through its own setter and never derived from validity, so the two can disagree if
     * only one of them is updated.
     */
    private String validityStr;

    /**
     * Each getter returns the stored reference directly, and each setter overwrites it with no
     * null check.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getPayValidTime() {
        return payValidTime;
    }

    public void setPayValidTime(String payValidTime) {
        this.payValidTime = payValidTime;
    }

    public String getMeal_num() {
        return meal_num;
    }

    public void setMeal_num(String meal_num) {
        this.meal_num = meal_num;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTime_of_payment() {
        return time_of_payment;
    }

    public void setTime_of_payment(String time_of_payment) {
        this.time_of_payment = time_of_payment;
    }

    public String getType_of_payment() {
        return type_of_payment;
    }

    public void setType_of_payment(String type_of_payment) {
        this.type_of_payment = type_of_payment;
    }

    public String getPharmacypay() {
        return pharmacypay;
    }

    public void setPharmacypay(String pharmacypay) {
        this.pharmacypay = pharmacypay;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getMeal_money() {
        return meal_money;
    }

    public void setMeal_money(String meal_money) {
        this.meal_money = meal_money;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getMeal_id() {
        return meal_id;
    }

    public void setMeal_id(String meal_id) {
        this.meal_id = meal_id;
    }

    public String getMeal_equity_id() {
        return meal_equity_id;
    }

    public void setMeal_equity_id(String meal_equity_id) {
        this.meal_equity_id = meal_equity_id;
    }

    public String getYb_money() {
        return yb_money;
    }

    public void setYb_money(String yb_money) {
        this.yb_money = yb_money;
    }

    public String getCz_money() {
        return cz_money;
    }

    public void setCz_money(String cz_money) {
        this.cz_money = cz_money;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getMealContent() {
        return mealContent;
    }

    public void setMealContent(String mealContent) {
        this.mealContent = mealContent;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getMealEquityTitle() {
        return mealEquityTitle;
    }

    public void setMealEquityTitle(String mealEquityTitle) {
        this.mealEquityTitle = mealEquityTitle;
    }

    public String getEquityGroup() {
        return equityGroup;
    }

    public void setEquityGroup(String equityGroup) {
        this.equityGroup = equityGroup;
    }

    public String getValidityStr() {
        return validityStr;
    }

    public void setValidityStr(String validityStr) {
        this.validityStr = validityStr;
    }
}
