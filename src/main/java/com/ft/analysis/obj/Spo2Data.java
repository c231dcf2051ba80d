/*
 * Holds one blood-oxygen reading: a list of wave samples, spo2, vspo2 and pr, with device id,
 * system time and isup.
 */
package com.ft.analysis.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧数据
 */
public class Spo2Data {
	private final List<Integer> waveList = new ArrayList<Integer>();
	private int spo2;
	private int vspo2;
	private int pr;
	private int deviceId;
	private long systemTime;
	private int isup;

	/**
	 * Returns the live list, not a copy; with no setter, samples are added through this list.
	 */
	public List<Integer> getWaveList() {
		return waveList;
	}

	public void setSpo2(int spo2) {
		this.spo2 = spo2;
	}

	public void setVspo2(int vspo2) {
		this.vspo2 = vspo2;
	}

	public void setPr(int pr) {
		this.pr = pr;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

	public void setIsup(int isup) {
		this.isup = isup;
	}
}
