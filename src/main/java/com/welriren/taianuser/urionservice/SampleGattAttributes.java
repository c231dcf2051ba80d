/*
 * Holds UUID strings in the text form UUID.fromString parses. BluetoothLeService uses the client
 * configuration descriptor one to switch notifications on and off.
 */
package com.welriren.taianuser.urionservice;

/**
 * 血压计的GATT服务与特征值UUID
 */
public class SampleGattAttributes {
    public static final String SERVICE_UU = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_UU = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_UU = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
