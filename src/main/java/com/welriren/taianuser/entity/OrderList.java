/*
 * Holds a list of TaiAnMaList items behind a getter and setter, with no logic of its own.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class OrderList {

    private List<TaiAnMaList> TaiAnMaList;

    public List<TaiAnMaList> getTaiAnMaList() {
        return TaiAnMaList;
    }

    public void setTaiAnMaList(List<TaiAnMaList> TaiAnMaList) {
        this.TaiAnMaList = TaiAnMaList;
    }

}
