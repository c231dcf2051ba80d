/*
 * Models a response envelope whose data holds a list of SuggestBean records under the key suggest,
 * next to a result string, a content string and an int page count. In DrugOrderInfoEntity data is
 * a single record, but here it wraps a list, so reaching a record takes
 * getData().getSuggest().get(i). Each level is null until its setter runs, and nothing here checks
 * or converts values.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class DrugSuggestEntity {

    private String result;
    private DataBean data;
    /**
     * Primitive int: 0 until setPagecount is called, so an unset value is indistinguishable from
     * zero.
     */
    private int pagecount;
    private String content;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only a wrapper around the list. A null suggest and an empty list are different states, and
     * callers have to handle both.
     */
    public static class DataBean {
        private List<SuggestBean> suggest;

        /**
         * Returns the stored reference, not a copy, so a caller that edits it edits this object's
         * list.
         */
        public List<SuggestBean> getSuggest() {
            return suggest;
        }

        public void setSuggest(List<SuggestBean> suggest) {
            this.suggest = suggest;
        }

        /**
         * One suggested medicine record. create_date is a long while most other fields are text,
         * and medicine_count is an int here but a String in DrugOrderInfoEntity.DataBean.
         */
        public static class SuggestBean {

            /**
             * Primitive long, so it reads 0 until set.
             */
            private long create_date;
            /**
             * create_dateString sits beside the long create_date, and period_describeString beside
             * period_describe. No code here derives one from the other, so each pair is set
             * separately and can disagree.
             */
            private String create_dateString;
            private String id;
            /**
             * is_chronic_disease and medicine_orderState are Strings, so compare them with
             * equals() rather than ==.
             */
            private String is_chronic_disease;
            private String medical_after_meal;
            /**
             * medical_dose, medical_use, medical_remark, medical_after_meal and medicine_dw are
             * free text; nothing here parses or limits them.
             */
            private String medical_dose;
            private String medical_remark;
            private String medical_use;
            private int medicine_count;
            private String medicine_dw;
            private String medicine_name;
            /**
             * Same key and type as in DrugPay, DrugPayDetail and DrugOrderInfoEntity.DataBean.
             */
            private String medicine_orderNum;
            private String medicine_orderState;
            private String period_describe;
            private String period_describeString;
            private String user_id;

            public String getMedicine_orderState() {
                return medicine_orderState;
            }

            public void setMedicine_orderState(String medicine_orderState) {
                this.medicine_orderState = medicine_orderState;
            }

            public String getMedical_use() {
                return medical_use;
            }

            public void setMedical_use(String medical_use) {
                this.medical_use = medical_use;
            }

            public String getIs_chronic_disease() {
                return is_chronic_disease;
            }

            public void setIs_chronic_disease(String is_chronic_disease) {
                this.is_chronic_disease = is_chronic_disease;
            }

            public String getCreate_dateString() {
                return create_dateString;
            }

            public void setCreate_dateString(String create_dateString) {
                this.create_dateString = create_dateString;
            }

            public String getMedicine_name() {
                return medicine_name;
            }

            public void setMedicine_name(String medicine_name) {
                this.medicine_name = medicine_name;
            }

            public String getPeriod_describe() {
                return period_describe;
            }

            public void setPeriod_describe(String period_describe) {
                this.period_describe = period_describe;
            }

            public int getMedicine_count() {
                return medicine_count;
            }

            public void setMedicine_count(int medicine_count) {
                this.medicine_count = medicine_count;
            }

            public String getMedical_dose() {
                return medical_dose;
            }

            public void setMedical_dose(String medical_dose) {
                this.medical_dose = medical_dose;
            }

            public String getMedical_remark() {
                return medical_remark;
            }

            public void setMedical_remark(String medical_remark) {
                this.medical_remark = medical_remark;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getMedical_after_meal() {
                return medical_after_meal;
            }

            public void setMedical_after_meal(String medical_after_meal) {
                this.medical_after_meal = medical_after_meal;
            }

            public String getMedicine_orderNum() {
                return medicine_orderNum;
            }

            public void setMedicine_orderNum(String medicine_orderNum) {
                this.medicine_orderNum = medicine_orderNum;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMedicine_dw() {
                return medicine_dw;
            }

            public void setMedicine_dw(String medicine_dw) {
                this.medicine_dw = medicine_dw;
            }

            /**
             * Returns a primitive long, so a record whose date was never set returns 0 rather than
             * null.
             */
            public long getCreate_date() {
                return create_date;
            }

            public void setCreate_date(long create_date) {
                this.create_date = create_date;
            }

            public String getPeriod_describeString() {
                return period_describeString;
            }

            public void setPeriod_describeString(String period_describeString) {
                this.period_describeString = period_describeString;
            }
        }
    }
}
