/*
 * Runs when the scanner's scan time limit ends: it stops the LE scan, sends 4100 only if the
 * scanner still counted itself as scanning, then clears that flag.
 */
package com.dortano.bluetoothle;

import com.dortano.handler.MessageDispatcher;
import com.dortano.utils.LogUtil;

class StopScanTask implements Runnable {
	final BleScanner scanner;

	StopScanTask(BleScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		scanner.adapter.stopLeScan(scanner.scanCallback);
		LogUtil.log("SN_BluetoothLeScan", "stopLeScan");

		if (scanner.scanning) {
			MessageDispatcher.sendSignal(4100);
		}
		scanner.scanning = false;
	}
}
