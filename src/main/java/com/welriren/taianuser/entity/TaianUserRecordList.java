/*
 * Holds one user record entry with dates as both long values and Strings, descriptive fields, a
 * list of medicine order details and a showState flag. It implements the adapter library's
 * MultiItemEntity, and getItemType always reports 0, so every instance maps to the same item type
 * in a multi-type list. Setters store values unchanged.
 */
package com.welriren.taianuser.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TaianUserRecordList implements MultiItemEntity {

    private String id;
    /**
     * create_date and event_date are longs paired with separate String fields; nothing here keeps
     * each pair consistent.
     */
    private long create_date;
    private String create_dateString;
    private String user_id;
    private long event_date;
    private String event_dateString;
    private String user_record_type;
    private String medicine_num;
    private String period_describe;
    private String period_describeString;
    /**
     * The seven fields from hospital_name to result_url are typed Object, so they accept any value
     * and need a type check before casting.
     */
    private Object hospital_name;
    private Object doctor_name;
    private Object dept_name;
    private Object inspection_item;
    private Object anamnesis;
    private Object drug_allergy_history;
    private Object result_url;
    /**
     * is_show is a String here, while sort is an int.
     */
    private String is_show;
    private int sort;
    /**
     * Null until setMedicineOrderDetailsList runs. The getter returns the same list reference, so
     * callers must null-check it, and any edit they make changes this record.
     */
    private List<MedicineOrderDetailsList> medicineOrderDetailsList;
    /**
     * Starts false and changes only through setShowState; nothing else in this class reads or
     * changes it.
     */
    private boolean showState = false;

    public boolean isShowState() {
        return showState;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getCreate_dateString() {
        return create_dateString;
    }

    public void setCreate_dateString(String create_dateString) {
        this.create_dateString = create_dateString;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getEvent_date() {
        return event_date;
    }

    public void setEvent_date(long event_date) {
        this.event_date = event_date;
    }

    public String getEvent_dateString() {
        return event_dateString;
    }

    public void setEvent_dateString(String event_dateString) {
        this.event_dateString = event_dateString;
    }

    public String getUser_record_type() {
        return user_record_type;
    }

    public void setUser_record_type(String user_record_type) {
        this.user_record_type = user_record_type;
    }

    /**
     * medicine_num is held as a String, so numeric use needs parsing by the caller.
     */
    public String getMedicine_num() {
        return medicine_num;
    }

    public void setMedicine_num(String medicine_num) {
        this.medicine_num = medicine_num;
    }

    /**
     * period_describe and period_describeString are separate fields; setting one does not update
     * the other.
     */
    public String getPeriod_describe() {
        return period_describe;
    }

    public void setPeriod_describe(String period_describe) {
        this.period_describe = period_describe;
    }

    public String getPeriod_describeString() {
        return period_describeString;
    }

    public void setPeriod_describeString(String period_describeString) {
        this.period_describeString = period_describeString;
    }

    public Object getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(Object hospital_name) {
        this.hospital_name = hospital_name;
    }

    public Object getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(Object doctor_name) {
        this.doctor_name = doctor_name;
    }

    public Object getDept_name() {
        return dept_name;
    }

    public void setDept_name(Object dept_name) {
        this.dept_name = dept_name;
    }

    public Object getInspection_item() {
        return inspection_item;
    }

    public void setInspection_item(Object inspection_item) {
        this.inspection_item = inspection_item;
    }

    public Object getAnamnesis() {
        return anamnesis;
    }

    public void setAnamnesis(Object anamnesis) {
        this.anamnesis = anamnesis;
    }

    public Object getDrug_allergy_history() {
        return drug_allergy_history;
    }

    public void setDrug_allergy_history(Object drug_allergy_history) {
        this.drug_allergy_history = drug_allergy_history;
    }

    public Object getResult_url() {
        return result_url;
    }

    public void setResult_url(Object result_url) {
        this.result_url = result_url;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<MedicineOrderDetailsList> getMedicineOrderDetailsList() {
        return medicineOrderDetailsList;
    }

    public void setMedicineOrderDetailsList(List<MedicineOrderDetailsList> medicineOrderDetailsList) {
        this.medicineOrderDetailsList = medicineOrderDetailsList;
    }

    /**
     * Returns the constant 0 regardless of user_record_type or any other field, so a record's
     * contents never change the item type it reports.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
