package com.dortano.Impl;

/**
 * 连接结果回调：16 连接成功，17 连接失败或超时
 */
public interface SC_BlueToothCallBack {
    void onConnectFeedBack(int result);
}
