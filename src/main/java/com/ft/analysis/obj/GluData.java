/*
 * Holds one blood-glucose value with its device id, system time, isup and a pwd string. glu,
 * device id and system time have getters.
 */
package com.ft.analysis.obj;

/**
 * 血糖数据
 */
public class GluData {
	private float glu;
	private int deviceId;
	private long systemTime;
	private int isup;
	private String pwd;

	public float getGlu() {
		return glu;
	}

	public void setGlu(float glu) {
		this.glu = glu;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

	public void setIsup(int isup) {
		this.isup = isup;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
