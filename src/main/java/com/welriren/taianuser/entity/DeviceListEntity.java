/*
 * Reply with result and content strings around a list of DeviceList entries. The list has no
 * default and may be null.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class DeviceListEntity {
    private String result;
    private List<DeviceList> data;
    private String content;

    public String getResult() {
        return result;
    }

    public List<DeviceList> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
