package com.qualafen.greencube.entity;

/**
 * Holds prescription batch counts by role, all-time and for today, as eight String fields with
 * plain getters and setters. Nothing here keeps today's values consistent with the totals or
 * derives allCount from the role counts; each field is set on its own and is null until set. Any
 * figure shown from them is only as consistent as the code that filled them.
 */
public class MedicineOrderStatistics {
    private String todayDoctorCount;//医生批次
    /**
     * Any sum across role counts needs parsing first: "4", "5" and "6" add to 15 as ints but join
     * to "456" as Strings.
     */
    private String allCount;//总批次
    private String pharmacistCount;//总药师处方
    private String salesclerkCount;//总店员处方
    private String todayAllCount;//今天总批次
    private String todayPharmacistCount;//药师处方
    private String doctorCount;//医生数
    private String todaySalesclerkCount;//店员处方
    public String getTodaySalesclerkCount() {
        return todaySalesclerkCount;
    }

    public void setTodaySalesclerkCount(String todaySalesclerkCount) {
        this.todaySalesclerkCount = todaySalesclerkCount;
    }

    public String getSalesclerkCount() {
        return salesclerkCount;
    }

    public void setSalesclerkCount(String salesclerkCount) {
        this.salesclerkCount = salesclerkCount;
    }

    public String getPharmacistCount() {
        return pharmacistCount;
    }

    public void setPharmacistCount(String pharmacistCount) {
        this.pharmacistCount = pharmacistCount;
    }

    public String getTodayAllCount() {
        return todayAllCount;
    }

    public void setTodayAllCount(String todayAllCount) {
        this.todayAllCount = todayAllCount;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getTodayPharmacistCount() {
        return todayPharmacistCount;
    }

    public void setTodayPharmacistCount(String todayPharmacistCount) {

        this.todayPharmacistCount = todayPharmacistCount;
    }

    public String getDoctorCount() {
        return doctorCount;
    }

    public void setDoctorCount(String doctorCount) {
        this.doctorCount = doctorCount;
    }

    public String getTodayDoctorCount() {
        return todayDoctorCount;
    }

    public void setTodayDoctorCount(String todayDoctorCount) {
        this.todayDoctorCount = todayDoctorCount;
    }
}
