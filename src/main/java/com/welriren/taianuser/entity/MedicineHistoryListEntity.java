/*
 * Reply whose data object wraps the list of TaianUserRecordList items one level down. It has no
 * status field, and either level may be null.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class MedicineHistoryListEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TaianUserRecordList> taianUserRecordList;

        public List<TaianUserRecordList> getTaianUserRecordList() {
            return taianUserRecordList;
        }
    }
}
