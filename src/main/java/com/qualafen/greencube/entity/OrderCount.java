package com.qualafen.greencube.entity;

/**
 * Carries today's prescription counts for three roles as String fields with plain getters and
 * setters; it holds the same three today values as MedicineOrderStatistics without the totals, and
 * the two types share no code.
 */
public class OrderCount {
    private String todayDoctorCount;//今日医生处方单
    private String todayPharmacistCount;//今日药师处方单
    private String todaySalesclerkCount;//今日店员处方单

    public String getTodaySalesclerkCount() {
        return todaySalesclerkCount;
    }

    public void setTodaySalesclerkCount(String todaySalesclerkCount) {
        this.todaySalesclerkCount = todaySalesclerkCount;
    }

    public String getTodayPharmacistCount() {

        return todayPharmacistCount;
    }

    public void setTodayPharmacistCount(String todayPharmacistCount) {
        this.todayPharmacistCount = todayPharmacistCount;
    }

    public String getTodayDoctorCount() {
        return todayDoctorCount;
    }

    public void setTodayDoctorCount(String todayDoctorCount) {

        this.todayDoctorCount = todayDoctorCount;
    }
}
