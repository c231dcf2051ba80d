/*
 * Turns broadcast intents from the LE layer into app messages and connection state. Characteristic
 * read and change events pass their VALUE bytes to ReadingCommandSender.processData with the
 * intent's UUID. Service discovery sets up notifications through the protocol chosen by
 * AppConfig.protocolVersion. Disconnects and request failures go out through MessageDispatcher,
 * and servicesDiscovered, shared with the connection, decides whether a failure is reported.
 */
package com.dortano.bluetoothle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dortano.config.AppConfig;
import com.dortano.handler.MessageDispatcher;
import com.dortano.protocols.ProtocolManager;
import com.dortano.services.ReadingCommandSender;
import com.dortano.utils.LogUtil;
import com.dortano.utils.ToastHandler;

class GattEventReceiver extends BroadcastReceiver {
	final SN_BluetoothLeConnection connection;

	GattEventReceiver(SN_BluetoothLeConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Precondition: each intent delivered here carries extras, since the UUID is read from
		// them before the action is checked.
		Bundle extras = intent.getExtras();
		String uuid = extras.getString("UUID");

		String action = intent.getAction();
		ToastHandler.getInstance().showToast(SN_BluetoothLeConnection.context,
				"SN_BluetoothLeConnection action:" + action);

		if ("com.xtremeprog.sdk.ble.gatt_disconnected".equals(action)) {
			MessageDispatcher.sendSignal(4104);

		} else if ("com.xtremeprog.sdk.ble.characteristic_read".equals(action)
				|| "com.xtremeprog.sdk.ble.characteristic_changed".equals(action)) {
			byte[] byteArray = extras.getByteArray("VALUE");
			// Missing or empty values are dropped, so processData gets no zero-length input from
			// here.
			if (byteArray != null && byteArray.length > 0) {
				ReadingCommandSender.processData(byteArray, byteArray.length, uuid);
			}

		} else if ("com.xtremeprog.sdk.ble.service_discovered".equals(action)) {
			ProtocolManager.getInstance(AppConfig.protocolVersion).setupNotifications();

			connection.servicesDiscovered = true;
		} else if ("com.xtremeprog.sdk.ble.device_found".equals(action)) {
			LogUtil.log("SN_BluetoothLeConnection", "onServicefound");
		} else if ("com.xtremeprog.sdk.ble.request_failed".equals(action)) {
			// Failures are reported only before a connect or discovery event has set
			// servicesDiscovered; later ones are only logged.
			if (!connection.servicesDiscovered) {
				MessageDispatcher.sendString(4108, SN_BluetoothLeConnection.requestFailedMessage);
			}
			LogUtil.log("SN_BluetoothLeConnection", "onBLE_REQUEST_FAILED");
		} else if ("com.xtremeprog.sdk.ble.not_supported".equals(action)) {
			LogUtil.log("SN_BluetoothLeConnection", "onBLEs_NOT_SUPPORTED");
		} else if ("com.xtremeprog.sdk.ble.characteristic_notification".equals(action)
				|| "com.xtremeprog.sdk.ble.characteristic_indication".equals(action)
				|| "com.xtremeprog.sdk.ble.characteristic_write".equals(action)) {
			// no action for these events
		} else if ("com.xtremeprog.sdk.ble.gatt_connected".equals(action)) {
			connection.servicesDiscovered = true;
		}

	}
}
