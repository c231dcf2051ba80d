/*
 * Paged reply: result, content, one list of HealthPay items and an int pagecount, which reads 0
 * when unset.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class HealthPayEntity {
    private String result;
    private int pagecount;
    private List<HealthPay> data;
    private String content;

    public String getResult() {
        return result;
    }

    public int getPagecount() {
        return pagecount;
    }

    public List<HealthPay> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
