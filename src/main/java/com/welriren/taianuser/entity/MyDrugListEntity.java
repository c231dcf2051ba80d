/*
 * Reply with result and content whose data object nests the MyDrugList items under userMapList.
 * Callers reach the list through getData() first, and that object may be null.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class MyDrugListEntity {
    private String result;
    private DataBean data;
    private String content;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public String getContent() {
        return content;
    }

    public static class DataBean {
        private List<MyDrugList> userMapList;

        public List<MyDrugList> getUserMapList() {
            return userMapList;
        }
    }
}
