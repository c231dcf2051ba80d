/*
 * Holds the same two string figures as UserEquity under a separate type, so converting between
 * them means copying each field by hand.
 */
package com.qualafen.greencube.entity;

/**
 * Desc: 会员权益和用户的统计实体类
 */
public class UserEquityStatistics {

	/** 适用人数 */
	private String equityTotalPeople;
	/** 服务次数 */
	private String equityStatistics;

	public String getEquityTotalPeople() {
		return equityTotalPeople;
	}

	public void setEquityTotalPeople(String equityTotalPeople) {
		this.equityTotalPeople = equityTotalPeople;
	}

	public String getEquityStatistics() {
		return equityStatistics;
	}

	public void setEquityStatistics(String equityStatistics) {
		this.equityStatistics = equityStatistics;
	}
}
