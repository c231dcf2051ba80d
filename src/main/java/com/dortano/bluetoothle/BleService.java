package com.dortano.bluetoothle;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * A discovered GATT service of the connected device.
 */
@SuppressLint("NewApi")
public class BleService {
	private final BluetoothGattService service;

	BleService(BluetoothGattService service) {
		this.service = service;
	}

	public UUID getUuid() {
		return service.getUuid();
	}

	/**
	 * Null when the service has no characteristic with this uuid.
	 */
	public BleCharacteristic getCharacteristic(UUID uuid) {
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
		return characteristic == null ? null : new BleCharacteristic(characteristic);
	}
}
