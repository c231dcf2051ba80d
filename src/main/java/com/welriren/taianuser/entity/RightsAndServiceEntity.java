/*
 * Holds one response as plain mutable fields: a result string, a page count and a content string
 * kept as text, and a list of nested DataBean records. Nothing here parses JSON or checks values;
 * every field starts null and is filled only through the setters, so callers must null-check
 * getData before iterating.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class RightsAndServiceEntity {

    private String result;
    /**
     * Kept as a String, so callers that need a number must parse it and handle null or non-numeric
     * text themselves.
     */
    private String pagecount;
    private String content;
    /**
     * Null until setData is called; the list reference is stored and returned as given, so changes
     * made through getData show up in this object.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the list; each of its nine fields is a string, including the dates and
     * identifiers, so no date or number parsing happens here and any format check falls to the
     * caller.
     */
    public static class DataBean {

        private String bill_id;
        private String end_date;
        private String bz_all;
        private String cxr_type;
        private String user_id;
        private String dcnx;
        private String bank_name;
        private String cxr_name;
        private String start_date;

        public String getBill_id() {
            return bill_id;
        }

        public void setBill_id(String bill_id) {
            this.bill_id = bill_id;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getBz_all() {
            return bz_all;
        }

        public void setBz_all(String bz_all) {
            this.bz_all = bz_all;
        }

        public String getCxr_type() {
            return cxr_type;
        }

        public void setCxr_type(String cxr_type) {
            this.cxr_type = cxr_type;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getDcnx() {
            return dcnx;
        }

        public void setDcnx(String dcnx) {
            this.dcnx = dcnx;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getCxr_name() {
            return cxr_name;
        }

        public void setCxr_name(String cxr_name) {
            this.cxr_name = cxr_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }
    }
}
