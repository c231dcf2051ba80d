/*
 * Hands back the meter's clock as a Date after setting time.
 */
package com.dortano.Impl;

import java.util.Date;

/**
 * 设置时间的回调，返回血糖仪的时间
 */
public interface SC_TimeSetCmdCallBack {
    void onTimeSetCmdFeedback(Date time);
}
