/*
 * Holds one ECG recording: a list of sample values with heart rate, a path string, system time,
 * device id and isup.
 */
package com.ft.analysis.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * 心电数据
 */
public class EcgData {
	private final List<Integer> ecgList = new ArrayList<Integer>();
	private int hr;
	private String path;
	private long systemTime;
	private int deviceId;
	private int isup;

	/**
	 * Returns the live list, not a copy; with no setter, samples are added through this list.
	 */
	public List<Integer> getEcgList() {
		return ecgList;
	}

	public int getHr() {
		return hr;
	}

	public void setHr(int hr) {
		this.hr = hr;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setIsup(int isup) {
		this.isup = isup;
	}
}
