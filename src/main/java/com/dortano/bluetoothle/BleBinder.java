package com.dortano.bluetoothle;

import android.os.Binder;

/**
 * Returned by SN_BluetoothLeService.onBind; gives the bound service to BleServiceConnection.
 */
class BleBinder extends Binder {
	private final SN_BluetoothLeService service;

	BleBinder(SN_BluetoothLeService service) {
		this.service = service;
	}

	SN_BluetoothLeService getService() {
		return service;
	}
}
