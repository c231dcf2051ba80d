/*
 * Holds one body-composition reading along with the height, age and sex it was measured for, plus
 * device id, system time and isup. Only weight and height have getters.
 */
package com.ft.analysis.obj;

/**
 * 体脂数据
 */
public class BodyData {
	private double weight;
	/**
	 * Height is an int while weight and most results are doubles; bmr, gro, age and sex are also
	 * ints.
	 */
	private int height;
	private int age;
	private int sex;
	private int gro;
	private double fat;
	private int bmr;
	private double bmi;
	private double skl;
	private double water;
	private double ifat;
	private double muscle;
	/**
	 * pp is the only text field; every other field is numeric and starts at 0.
	 */
	private String pp;
	private double res;
	private int deviceId;
	private long systemTime;
	private int isup;

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setGro(int gro) {
		this.gro = gro;
	}

	public void setFat(double fat) {
		this.fat = fat;
	}

	public void setBmr(int bmr) {
		this.bmr = bmr;
	}

	public void setBmi(double bmi) {
		this.bmi = bmi;
	}

	public void setSkl(double skl) {
		this.skl = skl;
	}

	public void setWater(double water) {
		this.water = water;
	}

	public void setIfat(double ifat) {
		this.ifat = ifat;
	}

	public void setMuscle(double muscle) {
		this.muscle = muscle;
	}

	public void setPp(String pp) {
		this.pp = pp;
	}

	public void setRes(double res) {
		this.res = res;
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
