package com.qualafen.greencube.entity;

/**
 * Carries five String fields, today's and total consultation counts plus one value for each of
 * three roles, with plain getters and setters; nothing is computed or checked here.
 */
public class ConsultCount {
    private String yaoshi;//药师
    /**
     * Parse before comparing with totalCount: as Strings "3" sorts after "120", while
     * Integer.parseInt orders them 3 then 120.
     */
    private String todayCount;//今天咨询数
    private String dianyuan;//店员
    private String totalCount;//总咨询数
    private String yisheng;//医生

    public String getYaoshi() {
        return yaoshi;
    }

    public void setYaoshi(String yaoshi) {
        this.yaoshi = yaoshi;
    }

    public String getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(String todayCount) {
        this.todayCount = todayCount;
    }

    public String getDianyuan() {
        return dianyuan;
    }

    public void setDianyuan(String dianyuan) {
        this.dianyuan = dianyuan;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getYisheng() {
        return yisheng;
    }

    public void setYisheng(String yisheng) {
        this.yisheng = yisheng;
    }
}
