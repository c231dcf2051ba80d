package com.dortano.bluetoothle;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A GATT characteristic of the connected device; requests to SN_BluetoothLeService name it.
 */
@SuppressLint("NewApi")
public class BleCharacteristic {
	final BluetoothGattCharacteristic characteristic;

	BleCharacteristic(BluetoothGattCharacteristic characteristic) {
		this.characteristic = characteristic;
	}

	public void setValue(byte[] value) {
		characteristic.setValue(value);
	}
}
