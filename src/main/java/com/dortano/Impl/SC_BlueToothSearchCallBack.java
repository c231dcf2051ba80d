/*
 * Callback invoked once for each device found, typed by the caller.
 */
package com.dortano.Impl;

/**
 * 搜到设备的回调
 */
public interface SC_BlueToothSearchCallBack<T> {
    void onBlueToothSeaching(T info);
}
