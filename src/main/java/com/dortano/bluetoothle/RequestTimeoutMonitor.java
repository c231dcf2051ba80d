/*
 * Watchdog for the LE service's current request. While service.running is set, it raises
 * service.timeoutCount every 100 ms. Once the count passes 100 (about 10 s) and a request is
 * pending, it reports that request as timed out to the service, its log and its callback. It then
 * starts a RestartMonitorTask on a new thread and exits.
 */
package com.dortano.bluetoothle;

import com.dortano.utils.LogUtil;

class RequestTimeoutMonitor implements Runnable {
	final SN_BluetoothLeService service;

	RequestTimeoutMonitor(SN_BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public void run() {
		LogUtil.log("blelib", "monitoring thread start");
		service.timeoutCount = 0;
		try {
			while (service.running) {
				Thread.sleep(100);
				service.timeoutCount++;
				// With no current request the count keeps growing past 100, so a request that
				// appears later times out on the next tick.
				if (service.timeoutCount > 100) {
					if (service.currentRequest != null) {
						LogUtil.log("blelib", "-processrequest type " + service.currentRequest.type + " address "
								+ service.currentRequest.address + " [timeout]");
						service.onRequestFinished(service.currentRequest.address, service.currentRequest.type,
								RequestStatus.TIMEOUT);
						service.appendLog("-processrequest type " + service.currentRequest.type + " address "
								+ service.currentRequest.address + " [timeout]");

						if (service.callback != null) {
							service.callback.onTimeout(service.currentRequest.address);
						}
						// The loop ends after this hand-off, so one instance reports at most one
						// timeout.
						new Thread(new RestartMonitorTask(this), "th-ble").start();
						break;
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			LogUtil.log("blelib", "monitoring thread exception");
		}
		LogUtil.log("blelib", "monitoring thread stop");
	}
}
