package com.dortano.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Classic discovery listener: while started, DiscoveryReceiver turns found devices and the
 * start and finish of discovery into dispatcher messages. SN_MainHandler starts and cancels the
 * discovery itself.
 */
public class BlueToothSearcher {
	private final Context context;

	private final DiscoveryReceiver receiver = new DiscoveryReceiver(this);

	private boolean registered = false;

	public BlueToothSearcher(Context context) {
		this.context = context;
	}

	public void start() {
		if (!registered) {
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			context.registerReceiver(receiver, filter);
			registered = true;
		}
	}

	public void stop() {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}
}
