/*
 * Wraps a purchase reply: result and content strings plus a nested DataBean holding the order
 * number.
 */
package com.free.commonlibrary.entity;

public class BuyPackageEntity {
    private String result;
    private String content;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Read the order number as getData().getOrderNum(); it is the bean's only field.
     */
    public static class DataBean {
        private String orderNum;

        public String getOrderNum() {
            return orderNum;
        }
    }
}
