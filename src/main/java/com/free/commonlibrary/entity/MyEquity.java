/*
 * Holds a summary of money amounts as Strings, plus a list of MyEquityList entries, a validity
 * string, commonVal and createDate, all through plain getters and setters. Amounts stay as text,
 * and no member checks that useMoney plus userBalance equals allMoney. Any such sum must be parsed
 * and computed by the caller. The class is not Serializable.
 */
package com.free.commonlibrary.entity;

import java.util.List;

public class MyEquity {
    private String allMoney;//权益总额
    /**
     * periodMoney and userPeriodBalance are separate from allMoney and userBalance; no member
     * keeps the two pairs in step.
     */
    private String periodMoney;
    private String userBalance;// 当前权益
    private String userPeriodBalance;
    private String useMoney;//已用金额
    private List<MyEquityList> usedEquityInfo;//使用情况统计
    private String validityStr;

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public String getPeriodMoney() {
        return periodMoney;
    }

    public void setPeriodMoney(String periodMoney) {
        this.periodMoney = periodMoney;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public String getUserPeriodBalance() {
        return userPeriodBalance;
    }

    public void setUserPeriodBalance(String userPeriodBalance) {
        this.userPeriodBalance = userPeriodBalance;
    }

    public String getUseMoney() {
        return useMoney;
    }

    public void setUseMoney(String useMoney) {
        this.useMoney = useMoney;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show through this object; it is
     * null until set.
     */
    public List<MyEquityList> getUsedEquityInfo() {
        return usedEquityInfo;
    }

    public void setUsedEquityInfo(List<MyEquityList> usedEquityInfo) {
        this.usedEquityInfo = usedEquityInfo;
    }

    public String getValidityStr() {
        return validityStr;
    }

    public void setValidityStr(String validityStr) {
        this.validityStr = validityStr;
    }

    public String getCommonVal() {
        return commonVal;
    }

    public void setCommonVal(String commonVal) {
        this.commonVal = commonVal;
    }

    /**
     * commonVal and createDate are declared after their accessors; the position has no effect.
     */
    private String commonVal;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    private String createDate;
}
