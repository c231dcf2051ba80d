/*
 * Reads from the classic socket on its own thread and passes each chunk, with no UUID, to
 * ReadingCommandSender.processData. It runs until connected is cleared or the stream throws. It
 * sets connected to true on start, so starting it marks the link as up.
 */
package com.dortano.connection;

import com.dortano.services.ReadingCommandSender;
import com.dortano.utils.ToastHandler;

import java.io.IOException;
import java.io.InputStream;

class ReadThread extends Thread {
	final ClassicConnection connection;

	ReadThread(ClassicConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		int bytesRead;
		byte[] buffer = new byte[1024];
		InputStream stream = null;
		connection.connected = true;
		while (connection.connected) {
			if (connection.socket != null && connection.connected) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			} else {
				ToastHandler.getInstance().showToast(ClassicConnection.context, "没有连接，请先连接设备");
				return;
			}

			try {
				stream = connection.socket.getInputStream();
			} catch (IOException | NullPointerException e) {
				break;
			}

			try {
				bytesRead = stream.read(buffer);
				ReadingCommandSender.processData(buffer, bytesRead, null);
			} catch (IOException e) {
				break;
			}
		}
		try {
			// The stream is closed here only when connected is still set, that is after an IO
			// error; after a shutdown, ShutdownThread closes it.
			if (connection.connected && stream != null) {
				stream.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
