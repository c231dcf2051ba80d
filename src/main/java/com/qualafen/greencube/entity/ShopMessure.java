/*
 * Carries measurement quality-control tallies as plain ints for two groups, gaoxue and tangniao.
 * Each group has a measurement count, an abnormal measurement count, a person count and an
 * abnormal person count, plus a today abnormal measurement count. Fields start at 0, so an unset
 * tally cannot be told apart from a real zero. Accessors only copy values in and out, with no call
 * order.
 */
package com.qualafen.greencube.entity;

/**
 * 定义  测量情况  质控统计
 */
public class ShopMessure {

    /** 高血压测量次数 */
    private int gaoxueMessureCountAll;
    /** 高血压异常测量次数 */
    private int gaoxueMessureCountExceptionAll;
    /** 高血压测量人数 */
    private int gaoxueMessureManCountAll;
    /** 高血压异常测量人数 */
    private int gaoxueMessureManCountExceptionAll;
    /** 糖尿病测量次数 */
    private int tangniaoMessureCountAll;
    /** 糖尿病异常测量次数 */
    private int tangniaoMessureCountExceptionAll;
    /** 糖尿病测量人数 */
    private int tangniaoMessureManCountAll;
    /** 糖尿病异常测量人数 */
    private int tangniaoMessureManCountExceptionAll;

    /** 今日高血压异常测量次数 */
    private int gaoxueMessureCountExceptionAllToday;
    /** 今日糖尿病异常测量次数 */
    private int tangniaoMessureCountExceptionAllToday;

    /**
     * Measurement counts and person counts are kept in separate fields. For example, one person
     * measured three times would give 3 in gaoxueMessureCountAll but 1 in
     * gaoxueMessureManCountAll.
     */
    public int getGaoxueMessureCountAll() {
        return gaoxueMessureCountAll;
    }

    public void setGaoxueMessureCountAll(int gaoxueMessureCountAll) {
        this.gaoxueMessureCountAll = gaoxueMessureCountAll;
    }

    public int getGaoxueMessureCountExceptionAll() {
        return gaoxueMessureCountExceptionAll;
    }

    /**
     * The setter accepts any int, including negatives, and never compares it with
     * gaoxueMessureCountAll. An abnormal count above the total is stored as given.
     */
    public void setGaoxueMessureCountExceptionAll(int gaoxueMessureCountExceptionAll) {
        this.gaoxueMessureCountExceptionAll = gaoxueMessureCountExceptionAll;
    }

    public int getGaoxueMessureManCountAll() {
        return gaoxueMessureManCountAll;
    }

    public void setGaoxueMessureManCountAll(int gaoxueMessureManCountAll) {
        this.gaoxueMessureManCountAll = gaoxueMessureManCountAll;
    }

    public int getGaoxueMessureManCountExceptionAll() {
        return gaoxueMessureManCountExceptionAll;
    }

    public void setGaoxueMessureManCountExceptionAll(int gaoxueMessureManCountExceptionAll) {
        this.gaoxueMessureManCountExceptionAll = gaoxueMessureManCountExceptionAll;
    }

    public int getTangniaoMessureCountAll() {
        return tangniaoMessureCountAll;
    }

    public void setTangniaoMessureCountAll(int tangniaoMessureCountAll) {
        this.tangniaoMessureCountAll = tangniaoMessureCountAll;
    }

    public int getTangniaoMessureCountExceptionAll() {
        return tangniaoMessureCountExceptionAll;
    }

    public void setTangniaoMessureCountExceptionAll(int tangniaoMessureCountExceptionAll) {
        this.tangniaoMessureCountExceptionAll = tangniaoMessureCountExceptionAll;
    }

    public int getTangniaoMessureManCountAll() {
        return tangniaoMessureManCountAll;
    }

    public void setTangniaoMessureManCountAll(int tangniaoMessureManCountAll) {
        this.tangniaoMessureManCountAll = tangniaoMessureManCountAll;
    }

    public int getTangniaoMessureManCountExceptionAll() {
        return tangniaoMessureManCountExceptionAll;
    }

    public void setTangniaoMessureManCountExceptionAll(int tangniaoMessureManCountExceptionAll) {
        this.tangniaoMessureManCountExceptionAll = tangniaoMessureManCountExceptionAll;
    }

    /**
     * Only abnormal counts have a today field. With no today total, a today abnormal share cannot
     * be worked out from this object alone.
     */
    public int getGaoxueMessureCountExceptionAllToday() {
        return gaoxueMessureCountExceptionAllToday;
    }

    public void setGaoxueMessureCountExceptionAllToday(int gaoxueMessureCountExceptionAllToday) {
        this.gaoxueMessureCountExceptionAllToday = gaoxueMessureCountExceptionAllToday;
    }

    public int getTangniaoMessureCountExceptionAllToday() {
        return tangniaoMessureCountExceptionAllToday;
    }

    /**
     * An int holds at most 2147483647. A long tally cast to int before this setter wraps around,
     * for example to a negative number.
     */
    public void setTangniaoMessureCountExceptionAllToday(int tangniaoMessureCountExceptionAllToday) {
        this.tangniaoMessureCountExceptionAllToday = tangniaoMessureCountExceptionAllToday;
    }
}
