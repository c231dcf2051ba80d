/*
 * Opens the RFCOMM socket to ClassicConnection.device on its own thread. WL_1 uses the standard
 * Serial Port Profile UUID and other protocol versions use a fixed custom one. Success sends 4102
 * and any exception sends 4101. The thread does not clear connection.connectThread itself, so
 * onConnected must run before another connect.
 */
package com.dortano.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import com.dortano.config.AppConfig;
import com.dortano.handler.MessageDispatcher;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.utils.LogUtil;

import java.util.UUID;

@SuppressLint("NewApi")
class ConnectThread extends Thread {
	final ClassicConnection connection;

	ConnectThread(ClassicConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		BluetoothSocket tmp = null;
		try {
			LogUtil.log("SN_BluetoothConnection", "connectThread.run");
			int currentapiVersion = Build.VERSION.SDK_INT;

			UUID sppUuid = UUID.fromString("e5b152ed-6b46-09e9-4678-665e9a972cbc");
			if (AppConfig.protocolVersion == ProtocolVersion.WL_1) {
				sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
			}
			if (currentapiVersion >= 10) {
				tmp = connection.device.createInsecureRfcommSocketToServiceRecord(sppUuid);
			} else {
				tmp = connection.device.createRfcommSocketToServiceRecord(sppUuid);
			}

			LogUtil.log("SN_BluetoothConnection", "connectThread.run connect");
			// Storing the socket before connect lets ShutdownThread close it, which also ends a
			// connect still in progress.
			connection.socket = tmp;
			connection.socket.connect();
			MessageDispatcher.sendSignal(4102);
		} catch (Exception e) {
			LogUtil.log("SN_BluetoothConnection", "connectThread.run Exception:" + e);
			MessageDispatcher.sendSignal(4101);
		}
	}
}
