/*
 * Receives LE scan results and drops devices that SelectedDevice.isSelected rejects for that
 * device and RSSI. Each accepted device goes to the UI as a BlueToothInfo with device, RSSI, name
 * and type under message 4099.
 */
package com.dortano.bluetoothle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dortano.config.SelectedDevice;
import com.dortano.domain.BlueToothInfo;
import com.dortano.handler.MessageDispatcher;
import com.dortano.utils.LogUtil;

class ScanResultCallback implements BluetoothAdapter.LeScanCallback {
	final BleScanner scanner;

	ScanResultCallback(BleScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (!SelectedDevice.isSelected(device, rssi)) {
			return;
		}

		LogUtil.log("SN_BluetoothLeScan", "BLE:" + device.getName() + "\n" + device.getAddress() + device.getType()
				+ "bound status" + device.getBondState());

		BlueToothInfo bleInfo = new BlueToothInfo();
		bleInfo.setDevice(device);
		bleInfo.setRssi(rssi);
		// A device with no name gets a single space, so BlueToothInfo does not hold a null name.
		if (device.getName() == null) {
			bleInfo.setName(" ");
		} else {
			bleInfo.setName(device.getName());
		}
		bleInfo.setType(device.getType());
		MessageDispatcher.sendSerializable(4099, bleInfo);

	}
}
