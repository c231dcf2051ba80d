/*
 * Holds one blood-lipid reading: five values, each with a sign code and a symbol string, plus
 * device id, system time and isup, all written through setters.
 */
package com.ft.analysis.obj;

/**
 * 血脂数据
 */
public class BloodfatData {
	/**
	 * Each value has a matching Sign int and _symbol string with its own setter; nothing here
	 * keeps the three in step.
	 */
	private float chol;
	private float hdlc;
	private float ldl;
	private float trig;
	private float ratio;
	private int cholSign;
	private int hdlcSign;
	private int ldlSign;
	private int trigSign;
	private int ratioSign;
	private String chol_symbol;
	private String hdlc_symbol;
	private String ldl_symbol;
	private String trig_symbol;
	private String ratio_symbol;
	/**
	 * deviceId, systemTime and isup have the same form in every reading class in this package
	 * except TempData.
	 */
	private int deviceId;
	private long systemTime;
	/**
	 * Fields stay at 0 or null until their setters run, since no constructor takes values.
	 */
	private int isup;

	public void setChol(float chol) {
		this.chol = chol;
	}

	public void setHdlc(float hdlc) {
		this.hdlc = hdlc;
	}

	public void setLdl(float ldl) {
		this.ldl = ldl;
	}

	public void setTrig(float trig) {
		this.trig = trig;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void setCholSign(int cholSign) {
		this.cholSign = cholSign;
	}

	public void setHdlcSign(int hdlcSign) {
		this.hdlcSign = hdlcSign;
	}

	public void setLdlSign(int ldlSign) {
		this.ldlSign = ldlSign;
	}

	public void setTrigSign(int trigSign) {
		this.trigSign = trigSign;
	}

	public void setRatioSign(int ratioSign) {
		this.ratioSign = ratioSign;
	}

	public void setChol_symbol(String chol_symbol) {
		this.chol_symbol = chol_symbol;
	}

	public void setHdlc_symbol(String hdlc_symbol) {
		this.hdlc_symbol = hdlc_symbol;
	}

	public void setLdl_symbol(String ldl_symbol) {
		this.ldl_symbol = ldl_symbol;
	}

	public void setTrig_symbol(String trig_symbol) {
		this.trig_symbol = trig_symbol;
	}

	public void setRatio_symbol(String ratio_symbol) {
		this.ratio_symbol = ratio_symbol;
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
