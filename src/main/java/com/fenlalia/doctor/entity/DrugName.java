/*
 * Carries one drug record as fifteen String fields with matching getters and setters and no logic.
 * Nothing is parsed, checked or defaulted: every field starts as null, and each setter keeps
 * whatever text it is given. Bean-style property names come from the accessors, so getMedicine_pic
 * yields medicine_pic and getJx yields jx.
 */
package com.fenlalia.doctor.entity;

/**
 * <p>
 * className:找药药品名字
 * </p>
 */
public class DrugName {

	private String jx;
	private String medicine_pack; // 包装规格
	private String medicine_state; // 状态
	private String medicine_code;// 药品编码
	/**
	 * Price is held as text, so it must be parsed before any arithmetic; adding two prices as
	 * Strings concatenates them, e.g. "9.5" + "12" gives "9.512", not 21.5.
	 */
	private String medicine_jj;// 价格
	/**
	 * Also text, so ordering by it as a String compares character by character and puts "10" ahead
	 * of "9".
	 */
	private String sort; // 排序
	private String medicine_name;
	/**
	 * A String rather than a boolean, so any text is accepted; the accessor pair
	 * getIs_show/setIs_show gives the property name is_show.
	 */
	private String is_show;
	private String medicine_specification;// 药品规格
	private String medicine_pic;// 图片地址
	private String ypph;
	private String id;
	/**
	 * The date is kept as unparsed text in whatever format the setter was given.
	 */
	private String create_date;
	private String medicine_taboo;// 禁忌
	private String medicine_untoward_effect;// 副作用

	public String getJx() {
		return jx;
	}

	public void setJx(String jx) {
		this.jx = jx;
	}

	public String getMedicine_pack() {
		return medicine_pack;
	}

	public void setMedicine_pack(String medicine_pack) {
		this.medicine_pack = medicine_pack;
	}

	public String getMedicine_state() {
		return medicine_state;
	}

	public void setMedicine_state(String medicine_state) {
		this.medicine_state = medicine_state;
	}

	public String getMedicine_code() {
		return medicine_code;
	}

	public void setMedicine_code(String medicine_code) {
		this.medicine_code = medicine_code;
	}

	public String getMedicine_jj() {
		return medicine_jj;
	}

	public void setMedicine_jj(String medicine_jj) {
		this.medicine_jj = medicine_jj;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getMedicine_name() {
		return medicine_name;
	}

	public void setMedicine_name(String medicine_name) {
		this.medicine_name = medicine_name;
	}

	public String getIs_show() {
		return is_show;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public String getMedicine_specification() {
		return medicine_specification;
	}

	public void setMedicine_specification(String medicine_specification) {
		this.medicine_specification = medicine_specification;
	}

	public String getMedicine_pic() {
		return medicine_pic;
	}

	public void setMedicine_pic(String medicine_pic) {
		this.medicine_pic = medicine_pic;
	}

	public String getYpph() {
		return ypph;
	}

	public void setYpph(String ypph) {
		this.ypph = ypph;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getMedicine_taboo() {
		return medicine_taboo;
	}

	public void setMedicine_taboo(String medicine_taboo) {
		this.medicine_taboo = medicine_taboo;
	}

	public String getMedicine_untoward_effect() {
		return medicine_untoward_effect;
	}

	public void setMedicine_untoward_effect(String medicine_untoward_effect) {
		this.medicine_untoward_effect = medicine_untoward_effect;
	}

}
