/*
 * Payload with a count kept as a string and a list of ServicesAvailableDetail entries; nothing
 * here ties count to the list size.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class ServicesAvailableInfo {
    private String count;
    private List<ServicesAvailableDetail> list;

    public String getCount() {
        return count;
    }

    public List<ServicesAvailableDetail> getList() {
        return list;
    }
}
