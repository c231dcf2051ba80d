/*
 * Starts and stops a Bluetooth LE scan on the given adapter, with results going to a
 * ScanResultCallback that points back here. Starting also posts a StopScanTask on the handler, and
 * the scanning flag is shared with that task to decide whether it reports the end.
 */
package com.dortano.bluetoothle;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;

import com.dortano.handler.MessageDispatcher;

@SuppressLint("NewApi")
public class BleScanner {
	BluetoothAdapter adapter = null;

	boolean scanning = false;

	BluetoothAdapter.LeScanCallback scanCallback = new ScanResultCallback(this);

	private Handler handler;

	private StopScanTask stopScanTask = null;

	public BleScanner(Handler handler, BluetoothAdapter a) {
		adapter = a;
		this.handler = handler;
	}

	public void scan(boolean start) {
		if (start) {
			// Removed by scan(false); otherwise it runs 20 s later.
			stopScanTask = new StopScanTask(this);
			this.handler.postDelayed(stopScanTask, 20000);
			scanning = true;
			adapter.startLeScan(scanCallback);
			MessageDispatcher.sendSignal(4097);
		} else {
			// Clearing scanning before stopping means a StopScanTask that still runs will not send
			// its end signal.
			scanning = false;
			adapter.stopLeScan(scanCallback);
			if (stopScanTask != null) {
				this.handler.removeCallbacks(stopScanTask);
				stopScanTask = null;
			}
		}
	}
}
