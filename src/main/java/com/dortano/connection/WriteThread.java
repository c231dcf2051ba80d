/*
 * Sends queued bytes from the MeterCommand ring buffer over the classic socket, polling every 10
 * ms while connected is set. It writes everything from pendingCount to sendPointer in one call and
 * moves pendingCount only when the write succeeds.
 */
package com.dortano.connection;

import com.dortano.services.MeterCommand;

class WriteThread extends Thread {
	final ClassicConnection connection;

	WriteThread(ClassicConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		int size = 0;
		int p = 0;

		MeterCommand.sendPointer = 0;
		MeterCommand.pendingCount = 0;
		connection.connected = true;
		while (connection.connected) {
			try {
				Thread.sleep(10);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (MeterCommand.pendingCount == MeterCommand.sendPointer) {
				continue;
			}

			// everything up to the write pointer, wrapping at the end of the 10000 byte ring buffer
			size = 0;
			int startPos = MeterCommand.pendingCount;
			if (startPos > MeterCommand.sendPointer) {
				// Example: pendingCount 9998 and sendPointer 3 give size 10000 - 9998 + 3 = 5,
				// which writeData splits into bytes 9998..9999 and 0..2.
				size = 10000 - startPos + MeterCommand.sendPointer;
				p = MeterCommand.sendPointer;
			} else {
				size = MeterCommand.sendPointer - startPos;
				p = MeterCommand.sendPointer;
			}

			if (connection.writeData(MeterCommand.sendBuffer, startPos, size)) {
				MeterCommand.pendingCount = p;
			}

		}
	}
}
