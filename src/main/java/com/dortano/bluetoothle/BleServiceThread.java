/*
 * Runs ReadingCommandSender.startSending on a separate thread for the LE connection.
 */
package com.dortano.bluetoothle;

import com.dortano.services.ReadingCommandSender;

class BleServiceThread extends Thread {
	final SN_BluetoothLeConnection connection;

	BleServiceThread(SN_BluetoothLeConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		ReadingCommandSender.startSending();
	}
}
