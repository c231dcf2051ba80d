/*
 * Holds the one device chosen for connecting, its signal strength and whether it is BLE, all in
 * static fields. select overwrites all three together.
 */
package com.dortano.config;

import android.bluetooth.BluetoothDevice;

import com.dortano.protocols.ProtocolVersion;

/**
 * 选中要连接（断开后重连）的设备
 */
public class SelectedDevice {
    private static BluetoothDevice device;
    private static int rssi;
    private static boolean bleDevice;

    public static void select(BluetoothDevice d, int r, boolean isBle) {
        device = d;
        rssi = r;
        bleDevice = isBle;
    }

    public static BluetoothDevice getDevice() {
        return device;
    }

    public static boolean isBleDevice() {
        return bleDevice;
    }

    /**
     * 搜索结果只留下当前协议的血糖仪（按 MAC 地址前缀）
     */
    public static boolean isSelected(BluetoothDevice d, int r) {
        // r is ignored. A device without an address is rejected before the protocol-specific
        // MAC-prefix check.
        return d != null && d.getAddress() != null
                && ProtocolVersion.paserDeviceType(AppConfig.protocolVersion, d.getAddress());
    }
}
