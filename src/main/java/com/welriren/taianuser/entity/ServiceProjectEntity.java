/*
 * Response envelope pairing result and content strings with a list of ServiceProject entries; it
 * exposes getters only, no setters.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class ServiceProjectEntity {
    private String result;
    private List<ServiceProject> data;
    private String content;

    public String getResult() {
        return result;
    }

    public List<ServiceProject> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
