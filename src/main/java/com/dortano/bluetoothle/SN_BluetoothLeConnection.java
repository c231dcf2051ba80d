package com.dortano.bluetoothle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;

import com.dortano.handler.MessageDispatcher;
import com.dortano.services.ReadingCommandSender;

/**
 * BLE link to one meter through SN_BluetoothLeService. Binds the service, turns its broadcasts
 * into dispatcher messages with GattEventReceiver, and once ProtocolManager has chosen the
 * characteristics, startCom runs the send thread and the receive loop and reports the link up
 * (4105).
 */
public class SN_BluetoothLeConnection {

	/**
	 * The application context; also used by the helpers' toasts.
	 */
	static Context context;

	/**
	 * Address of the device being connected, sent with 4108 when a request fails before the
	 * services are discovered.
	 */
	static String requestFailedMessage;

	private static SN_BluetoothLeConnection instance = null;

	SN_BluetoothLeService bleService = null;

	SN_BluetoothLeService ble = null;

	boolean running = false;

	boolean servicesDiscovered = false;

	private String deviceAddress = null;

	private BleCharacteristic writeCharacteristic = null;

	private final ServiceConnection serviceConnection = new BleServiceConnection(this);

	private final BroadcastReceiver gattReceiver = new GattEventReceiver(this);

	private SN_BluetoothLeConnection(Context c) {
		context = c.getApplicationContext();
		context.bindService(new Intent(context, SN_BluetoothLeService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		context.registerReceiver(gattReceiver, createIntentFilter());
	}

	public static SN_BluetoothLeConnection getBlueToothBleConnection(Context c) {
		if (instance == null) {
			instance = new SN_BluetoothLeConnection(c);
		}
		return instance;
	}

	public static SN_BluetoothLeConnection getBlueToothBleConnection() {
		return instance;
	}

	private static IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		String[] events = {"gatt_connected", "gatt_disconnected", "service_discovered", "characteristic_read",
				"characteristic_changed", "characteristic_notification", "characteristic_indication",
				"characteristic_write", "request_failed", "device_found", "not_supported"};
		for (String event : events) {
			intentFilter.addAction("com.xtremeprog.sdk.ble." + event);
		}
		return intentFilter;
	}

	/**
	 * False while the service is not bound yet or the address is not valid.
	 */
	public boolean connect(String address) {
		if (ble == null) {
			return false;
		}
		deviceAddress = address;
		requestFailedMessage = address;
		servicesDiscovered = false;
		return ble.connect(address);
	}

	/**
	 * Stops the send thread and the receive loop and drops the link; gatt_disconnected follows.
	 */
	public void disconnect() {
		running = false;
		ReadingCommandSender.stopSending();
		if (ble != null && deviceAddress != null) {
			ble.disconnect(deviceAddress);
		}
	}

	public void close() {
		if (ble != null && deviceAddress != null) {
			ble.close(deviceAddress);
		}
		writeCharacteristic = null;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public SN_BluetoothLeService getIBle() {
		return ble;
	}

	public void startCom() {
		if (!running) {
			new BleSendThread(this).start();
			new BleServiceThread(this).start();
		}
		MessageDispatcher.sendSignal(4105);
	}

	public void setWriteCharacteristic(BleCharacteristic characteristic) {
		writeCharacteristic = characteristic;
	}

	public boolean writeBytes(byte[] data) {
		if (ble == null || deviceAddress == null || writeCharacteristic == null) {
			return false;
		}
		writeCharacteristic.setValue(data);
		return ble.requestWriteCharacteristic(deviceAddress, writeCharacteristic, "");
	}
}
