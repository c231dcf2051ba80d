/*
 * Reply with result and content whose data object nests the MyHealthServiceList items under
 * userMapList. Callers must check getData() before reading the list, since either can be null.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class MyHealthServiceListEntity {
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
        private List<MyHealthServiceList> userMapList;

        public List<MyHealthServiceList> getUserMapList() {
            return userMapList;
        }
    }
}
