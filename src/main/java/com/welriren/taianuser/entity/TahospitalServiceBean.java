/*
 * Plain holder for a hospital service record, with one getter and setter per field and no
 * validation. TaiAnMaList nests one as its tahospitalService. Every field starts null until its
 * setter runs.
 */
package com.welriren.taianuser.entity;

public class TahospitalServiceBean {

    private String id;
    /**
     * Kept as a String; nothing here parses it as a date.
     */
    private String create_time;
    private String hospital_id;
    private String hospital_service_name;
    private String hospital_service_address;
    /**
     * Stored as given; no URL or path check happens here.
     */
    private String hospital_service_image;
    private String service_people;
    private String service_phone;
    /**
     * is_show and sort are Strings here, unlike the int fields of the same names in TaiAnMaList,
     * so values copied between them need conversion.
     */
    private String is_show;
    private String sort;
    /**
     * Typed as Object, so any value can be stored, and readers must check its runtime type before
     * casting.
     */
    private Object taianUserMedicalMealList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getHospital_service_name() {
        return hospital_service_name;
    }

    public void setHospital_service_name(String hospital_service_name) {
        this.hospital_service_name = hospital_service_name;
    }

    public String getHospital_service_address() {
        return hospital_service_address;
    }

    public void setHospital_service_address(String hospital_service_address) {
        this.hospital_service_address = hospital_service_address;
    }

    public String getHospital_service_image() {
        return hospital_service_image;
    }

    public void setHospital_service_image(String hospital_service_image) {
        this.hospital_service_image = hospital_service_image;
    }

    public String getService_people() {
        return service_people;
    }

    public void setService_people(String service_people) {
        this.service_people = service_people;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Returns whatever object was last set, without copying or casting.
     */
    public Object getTaianUserMedicalMealList() {
        return taianUserMedicalMealList;
    }

    public void setTaianUserMedicalMealList(Object taianUserMedicalMealList) {
        this.taianUserMedicalMealList = taianUserMedicalMealList;
    }
}
