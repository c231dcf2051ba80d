package com.dortano.bluetoothle;

/**
 * Outcome of one GATT request of SN_BluetoothLeService.
 */
enum RequestStatus {
	SUCCESS, FAILED, TIMEOUT
}
