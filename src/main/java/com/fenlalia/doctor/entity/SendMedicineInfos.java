/*
 * Carries one chosen medicine as five Strings (name, id, quantity, method and usage) with plain
 * accessors. It implements Serializable, so instances can pass through Java object serialization,
 * and every field is a String, which is itself serializable.
 */
package com.fenlalia.doctor.entity;

import java.io.Serializable;

/**
 * <p>
 * className:找药药品信息实体类
 * </p>
 */
public class SendMedicineInfos implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or
	 * renaming a field or method can make earlier serialized bytes fail to load.
	 */
	private String medicineName;//药品名称
	private String medicineDataId;// 药品id
	private String medicineDataNumber;// 药品数量
	private String medicineDataMethod;// 服用方法
	private String medicineDataUsage;// 用法

	public String getMedicineDataId() {
		return medicineDataId;
	}

	public void setMedicineDataId(String medicineDataId) {
		this.medicineDataId = medicineDataId;
	}

	public String getMedicineName() {
		return medicineName;
	}

	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}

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

}
