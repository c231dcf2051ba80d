/*
 * Sends the shared MeterCommand ring buffer over the LE connection in chunks of at most 20 bytes,
 * polling every 10 ms while connection.running is true. sendPointer marks where queued bytes end
 * and pendingCount where sending resumes. pendingCount moves only after a successful write, so a
 * failed chunk is retried from the same place on the next pass.
 */
package com.dortano.bluetoothle;

import com.dortano.services.MeterCommand;

class BleSendThread extends Thread {
	final SN_BluetoothLeConnection connection;

	BleSendThread(SN_BluetoothLeConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		byte[] data = null;
		// Resetting both indices to 0 makes the ring look empty to this loop when it starts.
		MeterCommand.sendPointer = 0;
		MeterCommand.pendingCount = 0;
		connection.running = true;
		while (connection.running) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			if (MeterCommand.pendingCount == MeterCommand.sendPointer) {
				continue;
			}
			// at most 20 bytes per write, wrapping at the end of the 10000 byte ring buffer
			int index = 0;
			int length = 20;
			int next;
			// Example: pendingCount 9990 and sendPointer 5 send 10 bytes (9990..9999) and set
			// pendingCount to 0; the next pass sends bytes 0..4 and sets it to 5.
			if (MeterCommand.pendingCount > MeterCommand.sendPointer) {
				index = MeterCommand.pendingCount;

				if (10000 - MeterCommand.pendingCount < 20) {
					length = 10000 - MeterCommand.pendingCount;
					next = 0;
				} else {
					next = MeterCommand.pendingCount + length;
				}
			} else {
				index = MeterCommand.pendingCount;
				if (MeterCommand.sendPointer - MeterCommand.pendingCount < 20) {
					length = MeterCommand.sendPointer - MeterCommand.pendingCount;
					next = MeterCommand.sendPointer;
				} else {
					next = MeterCommand.pendingCount + length;
				}
			}

			data = new byte[length];
			System.arraycopy(MeterCommand.sendBuffer, index, data, 0, length);
			if (data != null) {
				boolean success = connection.writeBytes(data);
				if (success) {
					MeterCommand.pendingCount = next;
				}
			}

		}
	}
}
