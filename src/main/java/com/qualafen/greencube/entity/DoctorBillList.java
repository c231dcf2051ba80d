package com.qualafen.greencube.entity;

import java.util.List;

/**
 * Groups four earnings figures, held as Strings, with a list of BillList entries, exposed only
 * through plain getters and setters.
 */
public class DoctorBillList {
    /**
     * Amounts stay as text, so adding beforeEarnings "10.5" to todayEarnings "2" with + gives
     * "10.52"; parse both to get 12.5.
     */
    private String afterEarnings;
    private String allEarnings;
    private String beforeEarnings;
    private String todayEarnings;
    /**
     * The setter keeps the caller's list reference and the getter returns it, so later changes to
     * that list show up here; it is null until set.
     */
    private List<BillList> doctorEarningsList;

    public String getAfterEarnings() {
        return afterEarnings;
    }

    public void setAfterEarnings(String afterEarnings) {
        this.afterEarnings = afterEarnings;
    }

    public String getAllEarnings() {
        return allEarnings;
    }

    public void setAllEarnings(String allEarnings) {
        this.allEarnings = allEarnings;
    }

    public String getBeforeEarnings() {
        return beforeEarnings;
    }

    public void setBeforeEarnings(String beforeEarnings) {
        this.beforeEarnings = beforeEarnings;
    }

    public String getTodayEarnings() {
        return todayEarnings;
    }

    public void setTodayEarnings(String todayEarnings) {
        this.todayEarnings = todayEarnings;
    }

    public List<BillList> getDoctorEarningsList() {
        return doctorEarningsList;
    }

    public void setDoctorEarningsList(List<BillList> doctorEarningsList) {
        this.doctorEarningsList = doctorEarningsList;
    }
}
