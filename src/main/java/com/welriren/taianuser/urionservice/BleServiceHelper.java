/*
 * Builds the intent filter a receiver needs to hear all five broadcast actions BluetoothLeService
 * sends: connected, disconnected, services discovered, data available and write success.
 */
package com.welriren.taianuser.urionservice;

import android.content.IntentFilter;

public class BleServiceHelper {

    /**
     * BluetoothLeService发出的广播
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_WRITE_SUCCESS);
        return intentFilter;
    }
}
