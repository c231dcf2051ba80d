/*
 * Keeps one BluetoothGatt per device address and runs GATT operations through a single FIFO shared
 * by all addresses. addRequest queues an operation, and processNextRequest starts the head of the
 * queue only when no request is in flight. The matching result from gattCallback, or a failure,
 * passes through finishRequest, which reports it and starts the next request. The queue, the
 * connection map and currentRequest are guarded by the service's own monitor, which
 * RestartMonitorTask also locks. A connect must have stored a gatt before any request for that
 * address is accepted, and close drops that address's queued and in-flight work.
 */
package com.dortano.bluetoothle;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.IBinder;

import com.dortano.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the GATT connections. Requests (notification, indication, read, write) run one at a time,
 * as Android allows one GATT operation per connection, and RequestTimeoutMonitor fails one that
 * gets no answer for about 10 s. Events go out as "com.xtremeprog.sdk.ble.*" broadcasts with the
 * extras "ADDRESS", "UUID" and "VALUE", which GattEventReceiver reads. The manifest entry carries
 * the SDK's "AccessKey" and "SecretKey" meta-data.
 */
@SuppressLint("NewApi")
public class SN_BluetoothLeService extends Service {
	/**
	 * Standard Client Characteristic Configuration descriptor (0x2902); writing its enable value
	 * makes the peripheral start sending notifications or indications.
	 */
	static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/**
	 * Notification and indication take one path in execute and differ only in the descriptor value
	 * they write.
	 */
	enum RequestType {
		CHARACTERISTIC_NOTIFICATION, CHARACTERISTIC_INDICATION, READ_CHARACTERISTIC, WRITE_CHARACTERISTIC
	}

	/**
	 * One queued GATT operation; identity, not equality, decides whether a result belongs to it
	 * (see finishRequest).
	 */
	static class Request {
		final RequestType type;
		final String address;
		final BleCharacteristic characteristic;
		final byte[] value;

		Request(RequestType type, String address, BleCharacteristic characteristic) {
			this.type = type;
			this.address = address;
			this.characteristic = characteristic;
			// Keeps the array the characteristic holds when the request is queued. A later
			// setValue on the same shared characteristic, before this request runs, therefore does
			// not change what this request writes; execute puts this array back. The
			// characteristic must be non-null, which addRequest checks.
			this.value = characteristic.characteristic.getValue();
		}
	}

	interface Callback {
		void onTimeout(String address);
	}

	private final BleBinder binder = new BleBinder(this);

	/**
	 * Keyed by device address; connect closes any earlier gatt first, so each address has at most
	 * one.
	 */
	private final Map<String, BluetoothGatt> gatts = new HashMap<String, BluetoothGatt>();

	/**
	 * Pending operations in arrival order, for all addresses together.
	 */
	private final LinkedList<Request> requests = new LinkedList<Request>();

	/**
	 * The one operation waiting for its platform callback; while it is non-null nothing else
	 * starts. It is package-visible so RestartMonitorTask can clear it under the service lock.
	 */
	Request currentRequest = null;

	/**
	 * Reset to 0 each time a request starts, so timeout counting restarts for every request.
	 */
	int timeoutCount = 0;

	/**
	 * Guards start so only one monitor thread is launched; onDestroy clears it.
	 */
	boolean running = false;

	Callback callback = null;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// Cleared before taking the lock so the monitor thread can see the shutdown without
		// waiting.
		running = false;
		// Closing every gatt and dropping the queue under the lock keeps a queued request from
		// starting on a gatt that is being closed.
		synchronized (this) {
			for (BluetoothGatt gatt : gatts.values()) {
				gatt.close();
			}
			gatts.clear();
			requests.clear();
		}
		super.onDestroy();
	}

	public SN_BluetoothLeService getBle() {
		return this;
	}

	/**
	 * Starts the request timeout monitor.
	 */
	public void start() {
		if (!running) {
			running = true;
			new Thread(new RequestTimeoutMonitor(this), "th-ble").start();
		}
	}

	/**
	 * Opens a GATT connection; the outcome arrives as gatt_connected or gatt_disconnected.
	 */
	public synchronized boolean connect(String address) {
		BluetoothAdapter adapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
		// An unusable adapter or a malformed address is reported as not_supported, and no gatt is
		// created.
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			broadcast("com.xtremeprog.sdk.ble.not_supported", address, null, null);
			return false;
		}
		// Releases any older gatt for this address, and that address's queued requests, before
		// reconnecting, so the map never replaces a live gatt without closing it.
		close(address);
		// autoConnect false asks for a direct connection attempt now; the outcome comes later
		// through gattCallback.
		BluetoothGatt gatt = adapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
		if (gatt == null) {
			return false;
		}
		gatts.put(address, gatt);
		return true;
	}

	/**
	 * Only asks the link to drop; the gatt stays in the map until close.
	 */
	public synchronized void disconnect(String address) {
		BluetoothGatt gatt = gatts.get(address);
		if (gatt != null) {
			gatt.disconnect();
		}
	}

	/**
	 * Releases the connection and drops its queued requests.
	 */
	public synchronized void close(String address) {
		BluetoothGatt gatt = gatts.remove(address);
		if (gatt != null) {
			gatt.close();
		}
		for (Iterator<Request> it = requests.iterator(); it.hasNext(); ) {
			if (it.next().address.equals(address)) {
				it.remove();
			}
		}
		// A closed gatt never delivers the callback for its in-flight request, so that request is
		// cleared here and the next one started; otherwise the queue would stall until the
		// timeout.
		if (currentRequest != null && currentRequest.address.equals(address)) {
			currentRequest = null;
			processNextRequest();
		}
	}

	/**
	 * Empty when the address has no gatt or services are not yet discovered.
	 */
	public synchronized List<BleService> getServices(String address) {
		List<BleService> services = new ArrayList<BleService>();
		BluetoothGatt gatt = gatts.get(address);
		if (gatt != null) {
			for (BluetoothGattService service : gatt.getServices()) {
				services.add(new BleService(service));
			}
		}
		return services;
	}

	public boolean requestCharacteristicNotification(String address, BleCharacteristic characteristic) {
		return addRequest(RequestType.CHARACTERISTIC_NOTIFICATION, address, characteristic);
	}

	public boolean requestIndication(String address, BleCharacteristic characteristic) {
		return addRequest(RequestType.CHARACTERISTIC_INDICATION, address, characteristic);
	}

	public boolean requestReadCharacteristic(String address, BleCharacteristic characteristic) {
		return addRequest(RequestType.READ_CHARACTERISTIC, address, characteristic);
	}

	/**
	 * Writes the value the characteristic holds now; remark only names the request in the log.
	 */
	public boolean requestWriteCharacteristic(String address, BleCharacteristic characteristic, String remark) {
		return addRequest(RequestType.WRITE_CHARACTERISTIC, address, characteristic);
	}

	/**
	 * Returns false, without queuing, for a null characteristic or an address with no gatt.
	 * Otherwise the request is queued and started at once if the link is idle.
	 */
	private synchronized boolean addRequest(RequestType type, String address, BleCharacteristic characteristic) {
		if (characteristic == null || !gatts.containsKey(address)) {
			return false;
		}
		requests.add(new Request(type, address, characteristic));
		processNextRequest();
		return true;
	}

	/**
	 * The request started here stays current until finishRequest is called with that same object.
	 */
	synchronized void processNextRequest() {
		if (currentRequest != null || requests.isEmpty()) {
			return;
		}
		Request request = requests.removeFirst();
		currentRequest = request;
		timeoutCount = 0;
		BluetoothGatt gatt = gatts.get(request.address);
		// A missing gatt, or a platform call that refuses to start, finishes the request as
		// FAILED. finishRequest then starts the next request, so a run of failures works through
		// the queue one request at a time.
		if (gatt == null || !execute(gatt, request)) {
			finishRequest(request, RequestStatus.FAILED);
		}
	}

	/**
	 * True means the operation was started and its result will arrive through gattCallback. The
	 * one exception is a characteristic with no CCC descriptor: that case is finished right here,
	 * nested inside processNextRequest.
	 */
	private boolean execute(BluetoothGatt gatt, Request request) {
		BluetoothGattCharacteristic characteristic = request.characteristic.characteristic;
		switch (request.type) {
			case CHARACTERISTIC_NOTIFICATION:
			case CHARACTERISTIC_INDICATION: {
				if (!gatt.setCharacteristicNotification(characteristic, true)) {
					return false;
				}
				BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
				if (descriptor == null) {
					// enabled on the phone's side only
					finishRequest(request, RequestStatus.SUCCESS);
					return true;
				}
				descriptor.setValue(request.type == RequestType.CHARACTERISTIC_NOTIFICATION
						? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
						: BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
				// Completion comes through onDescriptorWrite, which reports it under the
				// descriptor's characteristic.
				return gatt.writeDescriptor(descriptor);
			}
			case READ_CHARACTERISTIC:
				return gatt.readCharacteristic(characteristic);
			case WRITE_CHARACTERISTIC:
				// Restores the array saved when the request was queued, in case the shared
				// characteristic was given a newer value meanwhile.
				characteristic.setValue(request.value);
				return gatt.writeCharacteristic(characteristic);
			default:
				return false;
		}
	}

	/**
	 * A late callback for a request that was already finished or dropped does not match
	 * currentRequest and is ignored, so it cannot finish a newer request.
	 */
	private synchronized void finishRequest(Request request, RequestStatus status) {
		if (currentRequest != request) {
			return;
		}
		onRequestFinished(request.address, request.type, status);
		currentRequest = null;
		processNextRequest();
	}

	/**
	 * Reports a request that did not succeed as request_failed.
	 */
	void onRequestFinished(String address, RequestType type, RequestStatus status) {
		appendLog("-processrequest type " + type + " address " + address + " [" + status + "]");
		// Successes are only logged; the data broadcast for them happens in onGattResult.
		if (status != RequestStatus.SUCCESS) {
			broadcast("com.xtremeprog.sdk.ble.request_failed", address, null, null);
		}
	}

	void appendLog(String log) {
		LogUtil.log("blelib", log);
	}

	private void broadcast(String action, String address, UUID uuid, byte[] value) {
		Intent intent = new Intent(action);
		intent.putExtra("ADDRESS", address);
		if (uuid != null) {
			intent.putExtra("UUID", uuid.toString());
		}
		if (value != null) {
			// The array is cloned so receivers never see later changes the platform makes to the
			// characteristic's buffer.
			intent.putExtra("VALUE", value.clone());
		}
		sendBroadcast(intent);
	}

	/**
	 * A data broadcast goes out only on GATT success, and always before the request is finished.
	 * The current request is finished when both its address and its characteristic UUID match.
	 * Example: a successful write to F2D8 broadcasts characteristic_write with the written value,
	 * then ends the queued write as SUCCESS and starts the next request.
	 */
	private synchronized void onGattResult(BluetoothGatt gatt, String action, BluetoothGattCharacteristic characteristic,
			int status) {
		String address = gatt.getDevice().getAddress();
		if (status == BluetoothGatt.GATT_SUCCESS && action != null) {
			broadcast(action, address, characteristic.getUuid(), characteristic.getValue());
		}
		Request request = currentRequest;
		if (request != null && request.address.equals(address)
				&& request.characteristic.characteristic.getUuid().equals(characteristic.getUuid())) {
			finishRequest(request, status == BluetoothGatt.GATT_SUCCESS ? RequestStatus.SUCCESS : RequestStatus.FAILED);
		}
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			String address = gatt.getDevice().getAddress();
			// Service discovery starts right after connecting; service_discovered or
			// request_failed follows.
			if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				broadcast("com.xtremeprog.sdk.ble.gatt_connected", address, null, null);
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				broadcast("com.xtremeprog.sdk.ble.gatt_disconnected", address, null, null);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			String address = gatt.getDevice().getAddress();
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcast("com.xtremeprog.sdk.ble.service_discovered", address, null, null);
			} else {
				// A failed discovery reuses request_failed, which SN_BluetoothLeConnection maps to
				// 4108 with the address it was connecting to.
				broadcast("com.xtremeprog.sdk.ble.request_failed", address, null, null);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			onGattResult(gatt, "com.xtremeprog.sdk.ble.characteristic_read", characteristic, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			onGattResult(gatt, "com.xtremeprog.sdk.ble.characteristic_write", characteristic, status);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Incoming notifications are not tied to any request and never finish one.
			broadcast("com.xtremeprog.sdk.ble.characteristic_changed", gatt.getDevice().getAddress(),
					characteristic.getUuid(), characteristic.getValue());
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			Request request = currentRequest;
			// The request type picks which action name is broadcast. Passing the descriptor's
			// characteristic lets onGattResult match the notification or indication request by its
			// UUID.
			onGattResult(gatt, request != null && request.type == RequestType.CHARACTERISTIC_INDICATION
					? "com.xtremeprog.sdk.ble.characteristic_indication"
					: "com.xtremeprog.sdk.ble.characteristic_notification", descriptor.getCharacteristic(), status);
		}
	};
}
