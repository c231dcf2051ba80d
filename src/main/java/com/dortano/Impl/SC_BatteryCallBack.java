/*
 * Callback that receives the meter's battery level as one int.
 */
package com.dortano.Impl;

/**
 * 电量回调
 */
public interface SC_BatteryCallBack {
    void onBatteryCallBack(int level);
}
