package com.qualafen.greencube.entity;

/**
 * Holds the same five String fields as DrugDetail under the same names, but the two classes are
 * unrelated types, so one cannot be passed where the other is expected without copying each field
 * across.
 */
public class MedicalOrderDetail {

    private String createTime;//创建日期
    /**
     * Stored as text with no check, so "", null and non-numeric values all reach the caller
     * unchanged and must be handled before parsing.
     */
    private String medicineDataNumber;//使用数量
    private String medicineName;//药名
    private String medicineDataUsage;//用法
    private String medicineDataMethod;//使用方法

    public String getMedicineDataNumber() {

        return medicineDataNumber;
    }

    public void setMedicineDataNumber(String medicineDataNumber) {
        this.medicineDataNumber = medicineDataNumber;
    }

    public String getMedicineDataMethod() {
        return medicineDataMethod;
    }

    public void setMedicineDataMethod(String medicineDataMethod) {
        this.medicineDataMethod = medicineDataMethod;
    }

    public String getMedicineDataUsage() {
        return medicineDataUsage;
    }

    public void setMedicineDataUsage(String medicineDataUsage) {
        this.medicineDataUsage = medicineDataUsage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }
}
