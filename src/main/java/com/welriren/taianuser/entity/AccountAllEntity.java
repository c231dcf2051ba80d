/*
 * Balance reply holding result and content strings and a data object with four money amounts. The
 * fields have no setters, so values come from outside this class.
 */
package com.welriren.taianuser.entity;

/**
 * 账户余额
 */
public class AccountAllEntity {
    private String result;
    private DataBean data;
    private String content;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public String getContent() {
        return content;
    }

    /**
     * The four amounts are doubles. A field that is never set reads as 0.0, not null, so a missing
     * amount cannot be told apart from zero.
     */
    public static class DataBean {
        private double syMoney;
        private double zbzMoney;
        private double yyMoney;
        private double ybzMoney;

        public double getSyMoney() {
            return syMoney;
        }

        public double getZbzMoney() {
            return zbzMoney;
        }

        public double getYyMoney() {
            return yyMoney;
        }

        public double getYbzMoney() {
            return ybzMoney;
        }
    }
}
