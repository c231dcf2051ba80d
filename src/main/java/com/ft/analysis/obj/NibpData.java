/*
 * Holds one blood-pressure reading: sbp, dbp, pr and abp as ints, with device id, system time and
 * isup.
 */
package com.ft.analysis.obj;

/**
 * 血压数据
 */
public class NibpData {
	private int sbp;
	private int dbp;
	private int pr;
	private int abp;
	private int deviceId;
	private long systemTime;
	private int isup;

	public int getSbp() {
		return sbp;
	}

	public void setSbp(int sbp) {
		this.sbp = sbp;
	}

	public int getDbp() {
		return dbp;
	}

	public void setDbp(int dbp) {
		this.dbp = dbp;
	}

	public int getPr() {
		return pr;
	}

	public void setPr(int pr) {
		this.pr = pr;
	}

	/**
	 * abp, system time and isup have setters only, unlike sbp, dbp, pr and device id.
	 */
	public void setAbp(int abp) {
		this.abp = abp;
	}

	public int getDeviceId() {
		return deviceId;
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
