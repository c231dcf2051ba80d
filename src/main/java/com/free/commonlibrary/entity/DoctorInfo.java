/*
 * Holds a doctor's id, name, title, hospital and department as read-only strings, plus a list of
 * speciality diseases.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class DoctorInfo {
    private String id;
    private String userName;
    private String doctorTitle;
    private String hospitalName;
    private String deptName;
    /**
     * A list of strings here, unlike the single comma separated diseaseList String of
     * DoctorEntity.
     */
    private List<String> specialityDisease;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public List<String> getSpecialityDisease() {
        return specialityDisease;
    }
}
