/*
 * Count of people for one disease type. The count is kept as text, not a number, so any arithmetic
 * on it needs parsing first.
 */
package com.qualafen.greencube.base;

public class UnusualPeopleCount {
    private int DISEASE_TYPE;//0 血压 1 血糖
    private String amount;//人数

    public int getDISEASE_TYPE() {
        return DISEASE_TYPE;
    }

    public void setDISEASE_TYPE(int DISEASE_TYPE) {
        this.DISEASE_TYPE = DISEASE_TYPE;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
