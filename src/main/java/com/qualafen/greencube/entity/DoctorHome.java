package com.qualafen.greencube.entity;

/**
 * Holds figures for a doctor home view: eight int counters, paired as all-time and today for
 * consultations, disease packages and consultation packages, plus two today-only exception counts,
 * and three name strings. Getters and setters only read and write fields, and nothing checks that
 * a today count stays within its all-time partner. Int fields default to 0 while String fields
 * default to null, so an unset counter cannot be told apart from a real zero.
 */
public class DoctorHome {
    /**
     * Only today's value exists for the two measurement exception counts; no all-time counterpart
     * is kept for either.
     */
    private int todayGlucoseMeasurementExceptionCount;//异常血糖
    private int todayPressureMeasurementExceptionCount;//异常血压
    /**
     * Setters store any int unchanged, negatives included, and a counter incremented past
     * Integer.MAX_VALUE wraps to a negative number.
     */
    private int allConsultationCount;//总共咨询单
    private int todayConsultationCount;//总共咨询单-今日
    private int allDiseaseMealCount;//疾病
    private int todayDiseaseMealCount;//疾病-今日
    private int allDoctorConsultationMealCount;//套餐
    private int todayDoctorConsultationMealCount;//套餐-今日
    /**
     * Unlike the counters, these three default to null, so display code has to handle a missing
     * name or department.
     */
    private String userName;//医生姓名
    private String deptName; //科室名来源，仅医生端
    private String hospitalName; //所属医院来源，仅医生端

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTodayDoctorConsultationMealCount() {
        return todayDoctorConsultationMealCount;
    }

    public void setTodayDoctorConsultationMealCount(int todayDoctorConsultationMealCount) {
        this.todayDoctorConsultationMealCount = todayDoctorConsultationMealCount;
    }

    public int getAllDoctorConsultationMealCount() {
        return allDoctorConsultationMealCount;
    }

    public void setAllDoctorConsultationMealCount(int allDoctorConsultationMealCount) {
        this.allDoctorConsultationMealCount = allDoctorConsultationMealCount;
    }

    public int getTodayDiseaseMealCount() {
        return todayDiseaseMealCount;
    }

    public void setTodayDiseaseMealCount(int todayDiseaseMealCount) {
        this.todayDiseaseMealCount = todayDiseaseMealCount;
    }

    public int getAllDiseaseMealCount() {
        return allDiseaseMealCount;
    }

    public void setAllDiseaseMealCount(int allDiseaseMealCount) {
        this.allDiseaseMealCount = allDiseaseMealCount;
    }

    public int getTodayConsultationCount() {
        return todayConsultationCount;
    }

    public void setTodayConsultationCount(int todayConsultationCount) {
        this.todayConsultationCount = todayConsultationCount;
    }

    public int getAllConsultationCount() {
        return allConsultationCount;
    }

    public void setAllConsultationCount(int allConsultationCount) {
        this.allConsultationCount = allConsultationCount;
    }

    public int getTodayPressureMeasurementExceptionCount() {
        return todayPressureMeasurementExceptionCount;
    }

    public void setTodayPressureMeasurementExceptionCount(int todayPressureMeasurementExceptionCount) {
        this.todayPressureMeasurementExceptionCount = todayPressureMeasurementExceptionCount;
    }

    public int getTodayGlucoseMeasurementExceptionCount() {
        return todayGlucoseMeasurementExceptionCount;
    }

    public void setTodayGlucoseMeasurementExceptionCount(int todayGlucoseMeasurementExceptionCount) {
        this.todayGlucoseMeasurementExceptionCount = todayGlucoseMeasurementExceptionCount;
    }
}
