/*
 * Reports the outcome of a calibration-code change as one byte flag.
 */
package com.dortano.Impl;

/**
 * 修改校准码的回调
 */
public interface SC_ModifyCodeSetCmdCallBack {
    void onModifyCodeCmdFeedback(byte flag);
}
