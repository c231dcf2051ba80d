/*
 * Holds one urine test: nine int results, ph and sg as floats, and device id, system time and
 * isup, all written through setters.
 */
package com.ft.analysis.obj;

/**
 * 尿液数据
 */
public class UrineData {
	private int bil;
	private int bld;
	private int glu;
	private int ket;
	private int leu;
	private int nit;
	private int pro;
	private int ubg;
	private int vc;
	/**
	 * ph and sg are the only fractional values; the setters do no range checks.
	 */
	private float ph;
	private float sg;
	private int deviceId;
	private long systemTime;
	private int isup;

	public void setBil(int bil) {
		this.bil = bil;
	}

	public void setBld(int bld) {
		this.bld = bld;
	}

	public void setGlu(int glu) {
		this.glu = glu;
	}

	public void setKet(int ket) {
		this.ket = ket;
	}

	public void setLeu(int leu) {
		this.leu = leu;
	}

	public void setNit(int nit) {
		this.nit = nit;
	}

	public void setPro(int pro) {
		this.pro = pro;
	}

	public void setUbg(int ubg) {
		this.ubg = ubg;
	}

	public void setVc(int vc) {
		this.vc = vc;
	}

	public void setPh(float ph) {
		this.ph = ph;
	}

	public void setSg(float sg) {
		this.sg = sg;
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
