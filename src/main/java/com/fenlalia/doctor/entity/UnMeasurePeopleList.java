/*
 * total is a separate string and need not equal list.size(); list may hold only the current page
 * of UserDetails.
 */
package com.fenlalia.doctor.entity;

import java.util.List;

/**
 * 分页的用户列表，total 为总人数
 */
public class UnMeasurePeopleList {
    private String total;
    private List<UserDetails> list;

    public String getTotal() {
        return total;
    }

    public List<UserDetails> getList() {
        return list;
    }
}
