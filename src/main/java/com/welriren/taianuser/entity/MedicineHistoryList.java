/*
 * Mutable wrapper around a list of TaianUserRecordList items, which it stores and returns by
 * reference with no copying or checks.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class MedicineHistoryList {
    /**
     * Null until setTaianUserRecordList is called.
     */
    private List<TaianUserRecordList> taianUserRecordList;

    public List<TaianUserRecordList> getTaianUserRecordList() {
        return taianUserRecordList;
    }

    public void setTaianUserRecordList(List<TaianUserRecordList> taianUserRecordList) {
        this.taianUserRecordList = taianUserRecordList;
    }

}
