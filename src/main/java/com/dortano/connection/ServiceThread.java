/*
 * Runs ReadingCommandSender.startSending on a separate thread for the classic connection.
 */
package com.dortano.connection;

import com.dortano.services.ReadingCommandSender;

class ServiceThread extends Thread {
	final ClassicConnection connection;

	ServiceThread(ClassicConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		ReadingCommandSender.startSending();
	}
}
