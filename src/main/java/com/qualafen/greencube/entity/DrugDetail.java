package com.qualafen.greencube.entity;

/**
 * Describes one medicine line, its name, quantity, two usage fields and a creation time, as String
 * fields with plain getters and setters.
 */
public class DrugDetail {
    private String medicineName;//药品名
    /**
     * Nothing here requires the quantity to be numeric, so check for null, empty or non-numeric
     * text before parsing it.
     */
    private String medicineDataNumber;//数量
    private String medicineDataMethod;//用数
    private String medicineDataUsage;//用法
    /**
     * No format is imposed on the creation time; it holds whatever string is set and is null by
     * default.
     */
    private String createTime;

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
