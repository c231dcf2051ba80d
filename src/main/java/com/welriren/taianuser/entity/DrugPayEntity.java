/*
 * Paged reply: result, content and one list of DrugPay items, plus pagecount.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class DrugPayEntity {
    private String result;
    /**
     * pagecount is an int, so it reads 0 if the reply never sets it, with no way to tell that
     * apart from a real zero.
     */
    private int pagecount;
    private List<DrugPay> data;
    private String content;

    public String getResult() {
        return result;
    }

    public int getPagecount() {
        return pagecount;
    }

    public List<DrugPay> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
