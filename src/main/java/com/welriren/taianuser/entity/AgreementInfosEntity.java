/*
 * Holds a parsed server reply about an agreement: a result string, a top-level content string, and
 * a nested data object with its own content.
 */
package com.welriren.taianuser.entity;

/**
 * 协议内容
 */
public class AgreementInfosEntity {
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
     * The nested content field is separate from the outer one.
     */
    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
