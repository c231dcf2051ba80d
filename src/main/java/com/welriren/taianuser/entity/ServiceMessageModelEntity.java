/*
 * Response envelope whose data is a single ServiceProjectPartentModelEntity object rather than a
 * list, alongside result and content strings.
 */
package com.welriren.taianuser.entity;

public class ServiceMessageModelEntity {
    private String result;
    private ServiceProjectPartentModelEntity data;
    private String content;

    public String getResult() {
        return result;
    }

    public ServiceProjectPartentModelEntity getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
