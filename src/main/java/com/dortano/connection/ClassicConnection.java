/*
 * Manages a classic Bluetooth RFCOMM link. connect starts a ConnectThread that opens socket to
 * device. startThreads then launches the ServiceThread, WriteThread and ReadThread, which share
 * socket, connected and the MeterCommand ring buffer. shutdown tears these down on a
 * ShutdownThread. A ConnectionStateReceiver, registered on the first connect, reports ACL and bond
 * changes. The context is static, so every instance uses the one from the latest constructor.
 */
package com.dortano.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.dortano.handler.MessageDispatcher;
import com.dortano.services.ReadingCommandSender;
import com.dortano.utils.LogUtil;
import com.dortano.utils.ToastHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class ClassicConnection {

	static Context context;

	private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private BluetoothAdapter adapter = null;

	private ConnectThread connectThread = null;

	BluetoothDevice device = null;

	Thread pollThread = null;

	Thread readThread = null;

	Thread processThread = null;

	Thread writeThread = null;

	BluetoothSocket socket = null;

	boolean connected = false;

	/**
	 * Tracks registration so register and unregister each run once; unregistering a receiver that
	 * is not registered throws IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;

	private final BroadcastReceiver stateReceiver = new ConnectionStateReceiver(this);

	public ClassicConnection(Context context, BluetoothAdapter adapter) {
		ClassicConnection.context = context;
		this.adapter = adapter;
	}

	private void registerReceiver() {
		if (!receiverRegistered) {
			context.registerReceiver(stateReceiver, createIntentFilter());
			receiverRegistered = true;
		}
	}

	public void unregisterReceiver() {
		if (receiverRegistered) {
			context.unregisterReceiver(stateReceiver);
			receiverRegistered = false;
		}
	}

	private static IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		return intentFilter;
	}

	public boolean connect(BluetoothDevice btDevice) {
		// One connect attempt at a time: further calls return false until onConnected, close,
		// shutdown or cancelConnectThread clears the field.
		if (connectThread != null) {
			LogUtil.log("SN_BluetoothConnection", "connectThread is Running");
			return false;
		}
		registerReceiver();
		device = btDevice;
		connectThread = new ConnectThread(this);
		connectThread.start();
		return true;
	}

	public void cancelConnectThread() {
		if (connectThread != null) {
			connectThread.interrupt();
			connectThread = null;
		}
	}

	public void shutdown() {
		new ShutdownThread(this).start();
	}

	/**
	 * The same as shutdown; the work runs on another thread, so the connection can still look
	 * connected right after this returns.
	 */
	public void disconnect() {
		shutdown();
	}

	public void close() {
		// Stops a pending connect and releases the receiver, but leaves the socket and worker
		// threads open; shutdown closes those.
		cancelConnectThread();
		unregisterReceiver();
	}

	/**
	 * The connect thread has finished; clearing it lets a later connect start a new one.
	 */
	public void onConnected() {
		cancelConnectThread();
	}

	public void startReceiving() {
		startThreads();
	}

	public boolean isConnected() {
		if (readThread != null && processThread != null && writeThread != null && connected) {
			return ReadingCommandSender.isReady();
		} else {
			return false;
		}
	}

	public void startThreads() {
		// A call while fully connected does nothing; otherwise a fresh set of workers starts and
		// replaces any thread references still held.
		if (isConnected())
			return;
		// connected is set to true by WriteThread and ReadThread when they run, not by connect.
		processThread = new ServiceThread(this);
		processThread.start();
		writeThread = new WriteThread(this);
		writeThread.start();
		readThread = new ReadThread(this);
		readThread.start();
		MessageDispatcher.sendSignal(4105);
	}

	final boolean writeData(byte[] data, int skip, int length) {
		// A null socket or cleared flag shows a toast and returns false, so the writer keeps its
		// pointer and retries later.
		if (socket == null || connected == false) {
			ToastHandler.getInstance().showToast(context, "没有连接，请先连接设备");
			return false;
		}

		try {
			OutputStream os = this.socket.getOutputStream();

			// the range wraps around the end of the buffer
			if (skip + length > data.length) {

				// Example with a 10000 byte buffer, skip 9995 and length 8: bytes 9995..9999 fill
				// data1[0..4] and bytes 0..2 fill data1[5..7].
				byte[] data1 = new byte[length];
				System.arraycopy(data, skip, data1, 0, data.length - skip);
				System.arraycopy(data, 0, data1, data.length - skip, skip + length - data.length);
				os.write(data1);
			} else {
				os.write(data, skip, length);
			}

			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// An IO error is printed and returned as false, so the caller retries the same range.
			return false;
		}
	}
}
