/*
 * Plain mutable holder for a name and a total amount, both kept as Strings and set and read
 * through getters and setters with no parsing or checks.
 */
package com.welriren.taianuser.entity;

public class GovernmentListBean
{


    private String cxr_name;

    /**
     * Kept as text, so any sum or comparison needs parsing by the caller.
     */
    private String governmentALLMoney;

    public String getCxr_name() {
        return cxr_name;
    }

    public void setCxr_name(String cxr_name) {
        this.cxr_name = cxr_name;
    }

    public String getGovernmentALLMoney() {
        return governmentALLMoney;
    }

    public void setGovernmentALLMoney(String governmentALLMoney) {
        this.governmentALLMoney = governmentALLMoney;
    }
}
