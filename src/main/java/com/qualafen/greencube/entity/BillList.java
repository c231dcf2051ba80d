/*
 * A single entry holding a creation time and an amount. Both are kept as strings, so any parsing
 * or arithmetic happens in callers.
 */
package com.qualafen.greencube.entity;

public class BillList {
    private String createTime;
    private String money;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
