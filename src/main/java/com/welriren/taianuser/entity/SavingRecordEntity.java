/*
 * Holds one response as plain mutable fields, a result, a content string and a list of DataBean
 * records, filled only through setters with no parsing or validation here. All fields start null,
 * so getData returns null until setData is called.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class SavingRecordEntity {

    private String result;
    private String content;
    /**
     * The list is stored and returned as the same reference, not a copy.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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
     * One record whose dates arrive only as preformatted strings; check_state and
     * check_stateString are set independently, so updating one does not change the other.
     */
    public static class DataBean {

        private String create_dateString;
        private String user_name;
        private String check_state;
        private String check_stateString;
        private String start_dateString;
        private String favored_person;

        public String getCreate_dateString() {
            return create_dateString;
        }

        public void setCreate_dateString(String create_dateString) {
            this.create_dateString = create_dateString;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCheck_state() {
            return check_state;
        }

        public void setCheck_state(String check_state) {
            this.check_state = check_state;
        }

        public String getCheck_stateString() {
            return check_stateString;
        }

        public void setCheck_stateString(String check_stateString) {
            this.check_stateString = check_stateString;
        }

        public String getStart_dateString() {
            return start_dateString;
        }

        public void setStart_dateString(String start_dateString) {
            this.start_dateString = start_dateString;
        }

        public String getFavored_person() {
            return favored_person;
        }

        public void setFavored_person(String favored_person) {
            this.favored_person = favored_person;
        }
    }
}
