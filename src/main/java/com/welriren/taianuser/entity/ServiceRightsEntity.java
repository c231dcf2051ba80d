/*
 * Holds a result string, a pagecount, a content string and a list of DataBean rows. Each row
 * describes one right tied to a bill_id and user_id. Everything goes through plain setters and
 * getters, filled and read with no checks.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class ServiceRightsEntity {

    private String result;
    private int pagecount;
    private String content;
    /**
     * Null until setData is called, because nothing creates an empty list, so callers must allow
     * for null.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * As a static nested class, rows can be created without an outer ServiceRightsEntity instance.
     */
    public static class DataBean {

        private String bill_id;
        /**
         * cxr_typeString and the int cxr_type are held separately, and setting one does not change
         * the other.
         */
        private String cxr_typeString;
        private String qylx;
        private String user_id;
        private int cxr_type;
        /**
         * id is an int here, while the other classes in this package keep id as a String.
         */
        private int id;
        private String qyms;
        private int sort;
        /**
         * qyjz and zqy are ints that default to 0, and neither is derived from the other.
         */
        private int qyjz;
        private int zqy;

        public String getBill_id() {
            return bill_id;
        }

        public void setBill_id(String bill_id) {
            this.bill_id = bill_id;
        }

        public String getCxr_typeString() {
            return cxr_typeString;
        }

        public void setCxr_typeString(String cxr_typeString) {
            this.cxr_typeString = cxr_typeString;
        }

        public String getQylx() {
            return qylx;
        }

        public void setQylx(String qylx) {
            this.qylx = qylx;
        }

        public int getZqy() {
            return zqy;
        }

        public void setZqy(int zqy) {
            this.zqy = zqy;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getCxr_type() {
            return cxr_type;
        }

        public void setCxr_type(int cxr_type) {
            this.cxr_type = cxr_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getQyms() {
            return qyms;
        }

        public void setQyms(String qyms) {
            this.qyms = qyms;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getQyjz() {
            return qyjz;
        }

        public void setQyjz(int qyjz) {
            this.qyjz = qyjz;
        }
    }
}
