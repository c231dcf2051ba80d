/*
 * Holds two membership-benefit figures as strings: total participants and service count.
 */
package com.qualafen.greencube.entity;

/**
 * 会员权益    统计
 *
 */
public class UserEquity {

    /** 参与权益总人数 */
    private String equityTotalPeople;
    /** 服务次数 */
    private String equityStatistics;

    /**
     * This type has the same fields and accessors as UserEquityStatistics, but the two are
     * unrelated types, so one cannot be passed where the other is expected.
     */
    public String getEquityTotalPeople() {
        return equityTotalPeople;
    }

    public void setEquityTotalPeople(String equityTotalPeople) {
        this.equityTotalPeople = equityTotalPeople;
    }

    public String getEquityStatistics() {
        return equityStatistics;
    }

    public void setEquityStatistics(String equityStatistics) {
        this.equityStatistics = equityStatistics;
    }
}
