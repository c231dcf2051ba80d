/*
 * Wraps a single UserEquityInfo in data alongside three String fields: result, pagecount and
 * content. Accessors store and return values unchanged, and data stays null until setData is
 * called.
 */
package com.free.commonlibrary.entity;

/**
 * 功能描述：用户权益信息<br>
 */
public class UserEquityInfoEntity {
    private String result;
    private String pagecount;
    private String content;
    /**
     * Holds one record, not a list, even though the envelope has a pagecount field.
     */
    private UserEquityInfo data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserEquityInfo getData() {
        return data;
    }

    public void setData(UserEquityInfo data) {
        this.data = data;
    }
}
