/*
 * Holds four String values about a doctor, each with a getter and setter that store and return the
 * value unchanged. Bean-style property names follow the underscored accessors, so getDoctor_id
 * gives doctor_id.
 */
package com.fenlalia.doctor.entity;

public class DoctorInfo {
	private String  doctor_id;
	private String user_picture;//头像
	private String team_id;
	private String realname;
	public String getDoctor_id() {
		return doctor_id;
	}
	public void setDoctor_id(String doctor_id) {
		this.doctor_id = doctor_id;
	}
	public String getUser_picture() {
		return user_picture;
	}
	public void setUser_picture(String user_picture) {
		this.user_picture = user_picture;
	}
	public String getTeam_id() {
		return team_id;
	}
	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}

}
