/*
 * Immutable holder for the three columns that DBBiz.findInfo reads back; the head column that
 * DBBiz stores is not carried here.
 */
package com.hyphenate.easeui.db;

/**
 * 聊天对象信息（按环信会话id缓存）
 */
public class IMOwnInfoEntity {
    private String imName;
    private String imUserId;
    private String imToUserId;

    public IMOwnInfoEntity(String imName, String imUserId, String imToUserId) {
        this.imName = imName;
        this.imUserId = imUserId;
        this.imToUserId = imToUserId;
    }

    public String getImName() {
        return imName;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getImToUserId() {
        return imToUserId;
    }
}
