/*
 * Handles classic discovery broadcasts for a BlueToothSearcher. Each found device that
 * SelectedDevice.isSelected accepts is sent to the UI as a BlueToothInfo under 4099. Discovery
 * start and finish are sent as 4097 and 4100, the same messages BleScanner and StopScanTask send
 * for an LE scan.
 */
package com.dortano.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dortano.config.SelectedDevice;
import com.dortano.domain.BlueToothInfo;
import com.dortano.handler.MessageDispatcher;

class DiscoveryReceiver extends BroadcastReceiver {
	final BlueToothSearcher owner;

	DiscoveryReceiver(BlueToothSearcher owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			Bundle b = intent.getExtras();
			// EXTRA_RSSI is a short; if the extra is absent, getShort returns 0, and the filter
			// sees that value.
			short rssi = b.getShort(BluetoothDevice.EXTRA_RSSI);

			if (!SelectedDevice.isSelected(device, rssi)) {
				return;
			}

			BlueToothInfo info = new BlueToothInfo();
			info.setDevice(device);
			info.setRssi(rssi);
			if (device.getName() == null) {
				info.setName(" ");
			} else {
				info.setName(device.getName());
			}
			MessageDispatcher.sendSerializable(4099, info);
		} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
			MessageDispatcher.sendSignal(4097);
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			MessageDispatcher.sendSignal(4100);
		}
	}
}
