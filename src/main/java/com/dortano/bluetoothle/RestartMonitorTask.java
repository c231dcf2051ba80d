package com.dortano.bluetoothle;

/**
 * Runs after a request timed out: drops that request, starts the next queued one and restarts
 * the timeout monitor.
 */
class RestartMonitorTask implements Runnable {
	final RequestTimeoutMonitor monitor;

	RestartMonitorTask(RequestTimeoutMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		synchronized (monitor.service) {
			monitor.service.currentRequest = null;
			monitor.service.processNextRequest();
		}
		new Thread(monitor, "th-ble").start();
	}
}
