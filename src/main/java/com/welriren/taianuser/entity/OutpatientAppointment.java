/*
 * Carries one outpatient appointment as plain string fields plus a list of detail items. Every
 * field has a getter and setter, and the class does no parsing or checking, so whatever a caller
 * sets is returned unchanged. It implements Serializable, so an instance can be written out and
 * read back whole through Java serialization.
 */
package com.welriren.taianuser.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes tdList and each of its elements. Those element objects
 * must be serializable as well, or writing fails with NotSerializableException.
 */
public class OutpatientAppointment implements Serializable {

    private String id;
    /**
     * The state is held both here and as separate text in appointment_stateString. The setters do
     * not keep the two in step, so a caller that changes one must also set the other.
     */
    private String appointment_state;
    private String appointment_stateString;
    private String realname;
    private String service_phone;
    private String dept_name;
    private String hospital_service_name;
    private String hospital_name;
    private String hospital_address;
    private String appointment_week;
    private String appointment_time_ampm;
    /**
     * Likewise, appointment_date and appointment_dateString are independent fields with no
     * conversion between them.
     */
    private String appointment_date;
    private String appointment_time;
    private String service_people;
    private String appointment_dateString;
    /**
     * Stays null until setTdList is called, so callers that iterate it must check for null first.
     */
    private List<OutpatientAppointmentDetailInfo> tdList;

    public String getService_people() {
        return service_people;
    }

    public void setService_people(String service_people) {
        this.service_people = service_people;
    }

    public String getAppointment_dateString() {
        return appointment_dateString;
    }

    public void setAppointment_dateString(String appointment_dateString) {
        this.appointment_dateString = appointment_dateString;
    }

    public String getAppointment_time() {
        return appointment_time;
    }

    public void setAppointment_time(String appointment_time) {
        this.appointment_time = appointment_time;
    }

    public String getHospital_service_name() {
        return hospital_service_name;
    }

    public void setHospital_service_name(String hospital_service_name) {
        this.hospital_service_name = hospital_service_name;
    }

    public String getAppointment_week() {
        return appointment_week;
    }

    public void setAppointment_week(String appointment_week) {
        this.appointment_week = appointment_week;
    }

    public String getAppointment_date() {
        return appointment_date;
    }

    public void setAppointment_date(String appointment_date) {
        this.appointment_date = appointment_date;
    }

    public String getAppointment_time_ampm() {
        return appointment_time_ampm;
    }

    public void setAppointment_time_ampm(String appointment_time_ampm) {
        this.appointment_time_ampm = appointment_time_ampm;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getAppointment_stateString() {
        return appointment_stateString;
    }

    public void setAppointment_stateString(String appointment_stateString) {
        this.appointment_stateString = appointment_stateString;
    }

    public String getAppointment_state() {
        return appointment_state;
    }

    public void setAppointment_state(String appointment_state) {
        this.appointment_state = appointment_state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospital_address() {
        return hospital_address;
    }

    public void setHospital_address(String hospital_address) {
        this.hospital_address = hospital_address;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public List<OutpatientAppointmentDetailInfo> getTdList() {
        return tdList;
    }

    /**
     * Stores the given list reference as is, so later changes made to that list show through
     * getTdList.
     */
    public void setTdList(List<OutpatientAppointmentDetailInfo> tdList) {
        this.tdList = tdList;
    }

}
