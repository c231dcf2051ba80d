/*
 * Balance reply with result, content and a data object whose user_money amount is a string, unlike
 * the double amounts in the account balance reply, so it needs parsing before arithmetic.
 */
package com.welriren.taianuser.entity;

/**
 * 可用余额
 */
public class PayExpesMoneyEntity {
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

    public static class DataBean {
        private String user_money;

        public String getUser_money() {
            return user_money;
        }
    }
}
