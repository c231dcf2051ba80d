/*
 * Describes one meal plan entry with a name, purchase time and expiration date. All three are kept
 * as strings, with no date parsing or format check.
 */
package com.qualafen.greencube.entity;

/**
 * 	我的套餐    套餐详情    当前套餐
 *
 */
public class UserMeal {

	/** 套餐名 */
	private String mealName;
	/** 购买时间 */
	private String createTime;
	/**  到期时间  */
	private String expirationDate;

	/**
	 * The accessor pair is named mealExpirationDate while the field is expirationDate, so
	 * bean-style property lookup uses mealExpirationDate.
	 */
	public String getMealExpirationDate() {
		return expirationDate;
	}

	public void setMealExpirationDate(String meal_expiration_date) {
		this.expirationDate = meal_expiration_date;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMealName() {
		return mealName;
	}

	public void setMealName(String mealName) {
		this.mealName = mealName;
	}


}
