/*
 * Holds a fixed set of tallies as text, in eight triples of all, used and unused counts: users,
 * base system meals, disease system meals, chain pharmacies, pharmacies, doctor consultations,
 * disease meals and sub-regions. Each field is read and written only through its own getter and
 * setter. The object keeps no other state and needs no call order. Every value is a String, so a
 * field that was never set reads as null rather than as zero. Nothing here checks that a used
 * value plus its unused value equals the matching all value. The three are stored and changed
 * independently.
 */
package com.qualafen.greencube.entity;

/**
 * Desc:      商家数据总统计
 * Count 约定为： unused --> 即过期、待支付；  used  即 生效、已支付、服务中
 */
public class ProvinceMealCountStatistics {

    /** 用户数 */
    private String allUserCount;
    /** 已报到 */
    private String usedUserCount;
    /** 未报到 */
    private String unusedUserCount;
    /** 系统下基础套餐  */
    private String allBaseSystemCount;
    /** 生效的基础套餐 */
    private String usedBaseSystemCount;
    /** 待生效的基础套餐 */
    private String unusedBaseSystemCount;
    /** 系统下疾病套餐 */
    private String allDiseaseSystemCount;
    /** 生效的疾病套餐 */
    private String usedDiseaseSystemCount;
    /** 待生效的疾病套餐 */
    private String unusedDiseaseSystemCount;
    /** 连锁药房数 */
    private String allChainPharmacyCount;
    /** 服务中 */
    private String usedChainPharmacyCount;
    /** 待服务的 */
    private String unusedChainPharmacyCount;
    /** 药房数 */
    private String allPharmacyCount;
    /** 服务中 */
    private String usedPharmacyCount;
    /** 待服务的 */
    private String unusedPharmacyCount;
    /** 医生问诊数 */
    private String allDoctorConsultationCount;
    /** 使用中 */
    private String usedDoctorConsultationCount;
    /** 未使用中 */
    private String unusedDoctorConsultationCount;
    /** 疾病套餐数 */
    private String allDiseaseMealCount;
    /** 已使用 */
    private String usedDiseaseMealCount;
    /** 待使用 */
    private String unusedDiseaseMealCount;
    /** 子地区数 */
    private String allRegionCount;
    /** 使用的 */
    private String usedRegionCount;
    /** 未使用 */
    private String unusedRegionCount;

    /**
     * Accessors follow no grouping order, so find a triple's members by name. For example,
     * usedBaseSystemCount pairs with allBaseSystemCount at getAllBaseSystemCount and with
     * unusedBaseSystemCount at getUnusedBaseSystemCount.
     */
    public String getUsedBaseSystemCount() {
        return usedBaseSystemCount;
    }

    public void setUsedBaseSystemCount(String usedBaseSystemCount) {
        this.usedBaseSystemCount = usedBaseSystemCount;
    }

    /**
     * allDiseaseMealCount belongs to a triple separate from allDiseaseSystemCount. Neither is
     * derived from the other here, so setting one leaves the other unchanged.
     */
    public String getAllDiseaseMealCount() {
        return allDiseaseMealCount;
    }

    public void setAllDiseaseMealCount(String allDiseaseMealCount) {
        this.allDiseaseMealCount = allDiseaseMealCount;
    }

    public String getUnusedDiseaseSystemCount() {
        return unusedDiseaseSystemCount;
    }

    public void setUnusedDiseaseSystemCount(String unusedDiseaseSystemCount) {
        this.unusedDiseaseSystemCount = unusedDiseaseSystemCount;
    }

    /**
     * Counts come in and go out as strings, so a caller that adds or compares them must parse each
     * one. Integer.parseInt throws NumberFormatException on a null field or on text such as "12 "
     * with a trailing space.
     */
    public String getAllPharmacyCount() {
        return allPharmacyCount;
    }

    public void setAllPharmacyCount(String allPharmacyCount) {
        this.allPharmacyCount = allPharmacyCount;
    }

    public String getUnusedPharmacyCount() {
        return unusedPharmacyCount;
    }

    public void setUnusedPharmacyCount(String unusedPharmacyCount) {
        this.unusedPharmacyCount = unusedPharmacyCount;
    }

    public String getAllDoctorConsultationCount() {
        return allDoctorConsultationCount;
    }

    public void setAllDoctorConsultationCount(String allDoctorConsultationCount) {
        this.allDoctorConsultationCount = allDoctorConsultationCount;
    }

    public String getUnusedChainPharmacyCount() {
        return unusedChainPharmacyCount;
    }

    public void setUnusedChainPharmacyCount(String unusedChainPharmacyCount) {
        this.unusedChainPharmacyCount = unusedChainPharmacyCount;
    }

    public String getUsedDoctorConsultationCount() {
        return usedDoctorConsultationCount;
    }

    public void setUsedDoctorConsultationCount(String usedDoctorConsultationCount) {
        this.usedDoctorConsultationCount = usedDoctorConsultationCount;
    }

    public String getUnusedDoctorConsultationCount() {
        return unusedDoctorConsultationCount;
    }

    public void setUnusedDoctorConsultationCount(String unusedDoctorConsultationCount) {
        this.unusedDoctorConsultationCount = unusedDoctorConsultationCount;
    }

    /**
     * The setter stores whatever string it receives. For example, allUserCount "10" with
     * usedUserCount "7" implies an unusedUserCount of "3", but no setter computes or compares that
     * value.
     */
    public String getAllUserCount() {
        return allUserCount;
    }

    public void setAllUserCount(String allUserCount) {
        this.allUserCount = allUserCount;
    }

    public String getUsedChainPharmacyCount() {
        return usedChainPharmacyCount;
    }

    public void setUsedChainPharmacyCount(String usedChainPharmacyCount) {
        this.usedChainPharmacyCount = usedChainPharmacyCount;
    }

    public String getUsedPharmacyCount() {
        return usedPharmacyCount;
    }

    public void setUsedPharmacyCount(String usedPharmacyCount) {
        this.usedPharmacyCount = usedPharmacyCount;
    }

    /**
     * Setting allBaseSystemCount does not clear or recompute usedBaseSystemCount or
     * unusedBaseSystemCount. A caller refreshing the figures must set all three, or stale values
     * stay.
     */
    public String getAllBaseSystemCount() {
        return allBaseSystemCount;
    }

    public void setAllBaseSystemCount(String allBaseSystemCount) {
        this.allBaseSystemCount = allBaseSystemCount;
    }

    public String getAllChainPharmacyCount() {
        return allChainPharmacyCount;
    }

    public void setAllChainPharmacyCount(String allChainPharmacyCount) {
        this.allChainPharmacyCount = allChainPharmacyCount;
    }

    public String getAllRegionCount() {
        return allRegionCount;
    }

    public void setAllRegionCount(String allRegionCount) {
        this.allRegionCount = allRegionCount;
    }

    public String getUsedDiseaseMealCount() {
        return usedDiseaseMealCount;
    }

    public void setUsedDiseaseMealCount(String usedDiseaseMealCount) {
        this.usedDiseaseMealCount = usedDiseaseMealCount;
    }

    public String getUsedRegionCount() {
        return usedRegionCount;
    }

    public void setUsedRegionCount(String usedRegionCount) {
        this.usedRegionCount = usedRegionCount;
    }

    public String getUnusedDiseaseMealCount() {
        return unusedDiseaseMealCount;
    }

    public void setUnusedDiseaseMealCount(String unusedDiseaseMealCount) {
        this.unusedDiseaseMealCount = unusedDiseaseMealCount;
    }

    /**
     * usedDiseaseSystemCount and usedDiseaseMealCount are separate fields with similar names.
     * Mixing up their setters is not caught, because both take a plain String.
     */
    public String getUsedDiseaseSystemCount() {
        return usedDiseaseSystemCount;
    }

    public void setUsedDiseaseSystemCount(String usedDiseaseSystemCount) {
        this.usedDiseaseSystemCount = usedDiseaseSystemCount;
    }

    public String getUsedUserCount() {
        return usedUserCount;
    }

    public void setUsedUserCount(String usedUserCount) {
        this.usedUserCount = usedUserCount;
    }

    public String getUnusedBaseSystemCount() {
        return unusedBaseSystemCount;
    }

    public void setUnusedBaseSystemCount(String unusedBaseSystemCount) {
        this.unusedBaseSystemCount = unusedBaseSystemCount;
    }

    public String getAllDiseaseSystemCount() {
        return allDiseaseSystemCount;
    }

    public void setAllDiseaseSystemCount(String allDiseaseSystemCount) {
        this.allDiseaseSystemCount = allDiseaseSystemCount;
    }

    public String getUnusedUserCount() {
        return unusedUserCount;
    }

    public void setUnusedUserCount(String unusedUserCount) {
        this.unusedUserCount = unusedUserCount;
    }

    /**
     * Each setter overwrites its field in place with no trimming. An empty string is kept as
     * empty, and it stays distinct from null for any caller that checks either.
     */
    public String getUnusedRegionCount() {
        return unusedRegionCount;
    }

    public void setUnusedRegionCount(String unusedRegionCount) {
        this.unusedRegionCount = unusedRegionCount;
    }
}
