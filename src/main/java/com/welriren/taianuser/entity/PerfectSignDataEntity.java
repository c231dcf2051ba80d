/*
 * Holds seven strings that are set once through the constructor and read back through getters.
 * There are no setters, so an instance does not change after it is built.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;

public class PerfectSignDataEntity implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized instances be read back after the class changes, as
	 * long as this value stays the same.
	 */
	private static final long serialVersionUID = 4L;
	private String medicalNumber, medicalID, diseaseNumber, diseaseID,
			diseaseName, diseaseMoble, msgID;

	/**
	 * All seven parameters are Strings taken by position, so callers must pass them in exactly
	 * this order. Swapped arguments compile without error.
	 */
	public PerfectSignDataEntity(String medicalNumber, String medicalID,
			String diseaseNumber, String diseaseID, String diseaseName,
			String diseaseMoble, String msgID) {
		this.medicalNumber = medicalNumber;
		this.medicalID = medicalID;
		this.diseaseNumber = diseaseNumber;
		this.diseaseID = diseaseID;
		this.diseaseName = diseaseName;
		this.diseaseMoble = diseaseMoble;
		this.msgID = msgID;
	}

	public String getMedicalNumber() {
		return medicalNumber;
	}

	public String getMedicalID() {
		return medicalID;
	}

	public String getDiseaseNumber() {
		return diseaseNumber;
	}

	public String getDiseaseID() {
		return diseaseID;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public String getDiseaseMoble() {
		return diseaseMoble;
	}

	public String getMsgID() {
		return msgID;
	}

}
