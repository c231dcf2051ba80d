/*
 * Receives the ACL and bond-state broadcasts that ClassicConnection registers for and logs each
 * one. Only an ACL disconnect does more than log: it sends 4104, the same signal GattEventReceiver
 * sends on a GATT disconnect.
 */
package com.dortano.connection;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortano.handler.MessageDispatcher;
import com.dortano.utils.LogUtil;

class ConnectionStateReceiver extends BroadcastReceiver {
	final ClassicConnection connection;

	ConnectionStateReceiver(ClassicConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
			LogUtil.log("SN_BluetoothConnection", "ACTION_ACL_CONNECTED");
		} else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
			LogUtil.log("SN_BluetoothConnection", "ACTION_ACL_DISCONNECT_REQUESTED");
		} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			LogUtil.log("SN_BluetoothConnection", "ACTION_ACL_DISCONNECTED");
			MessageDispatcher.sendSignal(4104);
		} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			// The platform includes EXTRA_DEVICE with this broadcast; the new bond state is read
			// and logged, with no further effect.
			final BluetoothDevice devBondStateChanged = (BluetoothDevice) intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			LogUtil.log("SN_BluetoothConnection", "ACTION_BOND_STATE_CHANGED:" + devBondStateChanged.getBondState());
			devBondStateChanged.getBondState();
		}
	}
}
