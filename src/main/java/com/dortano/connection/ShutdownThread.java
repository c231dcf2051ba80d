/*
 * Tears down a ClassicConnection off the caller's thread. It stops ReadingCommandSender if it is
 * ready, clears connected, cancels any connect attempt, and interrupts and drops each worker
 * thread. It then closes the socket's streams and the socket.
 */
package com.dortano.connection;

import com.dortano.services.ReadingCommandSender;
import com.dortano.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ShutdownThread extends Thread {
	final ClassicConnection connection;

	ShutdownThread(ClassicConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		LogUtil.log("SN_BluetoothConnection", "shutdownClient");
		if (ReadingCommandSender.isReady())
			ReadingCommandSender.stopSending();
		// Clearing connected before the interrupts means a worker whose sleep is interrupted sees
		// the flag cleared and leaves its loop.
		if (connection.connected) {
			connection.connected = false;
		}
		connection.cancelConnectThread();

		if (connection.pollThread != null) {
			connection.pollThread.interrupt();
			connection.pollThread = null;
		}
		if (connection.processThread != null) {
			connection.processThread.interrupt();
			connection.processThread = null;
		}
		if (connection.writeThread != null) {
			connection.writeThread.interrupt();
			connection.writeThread = null;
		}
		if (connection.readThread != null) {
			connection.readThread.interrupt();
			connection.readThread = null;
		}

		InputStream is;
		OutputStream os;
		if (connection.socket != null) {
			try {
				is = connection.socket.getInputStream();
				os = connection.socket.getOutputStream();
				is.close();
				os.close();
				connection.socket.close();
			} catch (IOException e) {
				LogUtil.log("SN_BluetoothConnection", "shutdownClient Exception:" + e);
			}
			// socket is nulled even if closing failed, so writeData refuses later writes.
			connection.socket = null;
		}
	}
}
