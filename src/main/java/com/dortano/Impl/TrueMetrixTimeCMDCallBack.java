package com.dortano.Impl;

/**
 * TRUE_METRIX_AIR 设置时间的回调：1 成功，0 失败
 */
public interface TrueMetrixTimeCMDCallBack {
    void onTimeSetCmdFeedback(int flag);
}
