package com.galsadex.bluetooth.ibridge;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by BluetoothIBridgeAdapter, reached over BLE or classic SPP. buffer and length
 * hold the last data received. Two objects are equal when their addresses are.
 */
public class BluetoothIBridgeDevice {
    final BluetoothDevice mDevice;
    private final boolean mIsLe;
    private boolean mConnected = false;
    public byte[] buffer;
    public int length;

    BluetoothIBridgeDevice(BluetoothDevice device, boolean isLe) {
        mDevice = device;
        mIsLe = isLe;
    }

    public String getDeviceName() {
        return mDevice.getName();
    }

    public String getDeviceAddress() {
        return mDevice.getAddress();
    }

    public boolean isLeDevice() {
        return mIsLe;
    }

    public boolean isConnected() {
        return mConnected;
    }

    void connected(boolean connected) {
        mConnected = connected;
    }

    /**
     * Data is handed on only while the link is up.
     */
    boolean isValidDevice() {
        return mConnected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothIBridgeDevice
                && getDeviceAddress().equals(((BluetoothIBridgeDevice) o).getDeviceAddress());
    }

    @Override
    public int hashCode() {
        return getDeviceAddress().hashCode();
    }

    @Override
    public String toString() {
        return getDeviceName() + "/" + getDeviceAddress();
    }
}
