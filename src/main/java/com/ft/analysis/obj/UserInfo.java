/*
 * Exposes a person's data as strings: tall, age, weight, gender, crowd and iccardactived. It has
 * getters only, with no setters or constructor.
 */
package com.ft.analysis.obj;

/**
 * 测量者信息（身高、出生日期、体重、性别、人群）
 */
public class UserInfo {
	private String tall;
	private String age;
	private String weight;
	private String gender;
	private String crowd;
	private String iccardactived;

	public String getTall() {
		return tall;
	}

	public String getAge() {
		return age;
	}

	public String getWeight() {
		return weight;
	}

	public String getGender() {
		return gender;
	}

	public String getCrowd() {
		return crowd;
	}

	public String getIccardactived() {
		return iccardactived;
	}
}
