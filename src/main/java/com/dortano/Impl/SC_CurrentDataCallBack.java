package com.dortano.Impl;

/**
 * 当前测试结果回调
 */
public interface SC_CurrentDataCallBack<T> {
    void onReceiveSucess(T data);

    void onReceiveSyncData(T data);

    /**
     * 1 滴血闪烁，2 正在测试，3 收到结果，4/5 关机回复
     */
    void onStatusChange(int status);
}
