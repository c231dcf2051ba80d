/*
 * Three string fields with setters only; nothing in this class reads them back.
 */
package com.free.commonlibrary.db;

/**
 * 一条消息记录（Message 表的 msgId、msgState、msgTxt）。
 */
public class MsgEntity {
    private String msgId;
    private String msgState;
    private String msgTxt;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgState(String msgState) {
        this.msgState = msgState;
    }

    public void setMsgTxt(String msgTxt) {
        this.msgTxt = msgTxt;
    }
}
