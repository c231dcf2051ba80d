/*
 * Binds the LE connection to its background service. On connect it stores the service from the
 * BleBinder, fetches its ble object, starts it when present and shows a toast; on disconnect it
 * clears bleService. An exception during setup is swallowed, leaving whichever fields were already
 * set.
 */
package com.dortano.bluetoothle;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dortano.utils.LogUtil;
import com.dortano.utils.ToastHandler;

class BleServiceConnection implements ServiceConnection {
	final SN_BluetoothLeConnection connection;

	BleServiceConnection(SN_BluetoothLeConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		try {
			connection.bleService = ((BleBinder) service).getService();
			connection.ble = connection.bleService.getBle();

			if (connection.ble != null)
				connection.ble.start();
			ToastHandler.getInstance().showToast(SN_BluetoothLeConnection.context,
					"SN_BluetoothLeConnection onServiceConnected");

		} catch (Exception e) {
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		connection.bleService = null;
		LogUtil.log("SN_BluetoothLeConnection", "onServiceDisconnected");
	}
}
