/*
 * Carries one search result (device, signal strength, name and type) through set-only fields.
 */
package com.dortano.domain;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/**
 * 搜到的蓝牙设备；只在本进程的 Bundle 里传递，BluetoothDevice 不参与序列化
 */
public class BlueToothInfo implements Serializable {
    /**
     * Being transient, the device comes back null in any deserialized copy.
     */
    private transient BluetoothDevice device;
    private int rssi;
    private String name;
    private int type;

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
