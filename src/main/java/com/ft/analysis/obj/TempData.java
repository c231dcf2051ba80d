/*
 * Holds one temperature reading with its time, state, type, style and device id. Unlike the other
 * readings here, it has time instead of systemTime and no isup.
 */
package com.ft.analysis.obj;

/**
 * 体温数据
 */
public class TempData {
	private float temp;
	private long time;
	private int state;
	private int type;
	private int style;
	private int deviceId;

	public void setTemp(float temp) {
		this.temp = temp;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}
}
