/*
 * Holds the nine request values for a preferential-merchant query as strings and joins them, in a
 * fixed order, into one parameter string through getRequestInfoSpecial. getInstance supplies a
 * default set. The setters change single values beforehand, so the string reflects whatever was
 * set last.
 */
package com.bratenix.platform.merchant.entity;

import java.io.Serializable;

public class CustomPreferential implements Serializable {
	/**
	 * 查询特惠商户的数据封装
	 */
	private static final long serialVersionUID = 1L;
	private String longitudeCustomPreferential;// 经度
	private String latitudeCustomPreferential;// 纬度
	private String distanceCustomPreferential;// 距离
	private String cityIdCustomPreferential;// 城市ID 13
	private String areaIdCustomPreferential;// 地区ID
	private String customTypeCustomPreferential;// 商户分类
	private String currentNumCustomPreferential;// 当前页码
	private String showNumCustomPreferential;// 结果数量
	private String rankTypeCustomPreferential;// 排序类型 0

	/**
	 * Arguments follow the same order as the slots in the request string.
	 */
	public CustomPreferential(String longitudeCustomPreferential,
			String latitudeCustomPreferential, String distanceCustomPreferential,
			String cityIdCustomPreferential, String areaIdCustomPreferential,
			String customTypeCustomPreferential,
			String currentNumCustomPreferential,
			String showNumCustomPreferential, String rankTypeCustomPreferential) {
		super();
		this.longitudeCustomPreferential = longitudeCustomPreferential;
		this.latitudeCustomPreferential = latitudeCustomPreferential;
		this.distanceCustomPreferential = distanceCustomPreferential;
		this.cityIdCustomPreferential = cityIdCustomPreferential;
		this.areaIdCustomPreferential = areaIdCustomPreferential;
		this.customTypeCustomPreferential = customTypeCustomPreferential;
		this.currentNumCustomPreferential = currentNumCustomPreferential;
		this.showNumCustomPreferential = showNumCustomPreferential;
		this.rankTypeCustomPreferential = rankTypeCustomPreferential;
	}
	
	/**
	 * Defaults: fixed longitude and latitude, city id "13", page "1", ten results and rank type
	 * "0"; distance, area and merchant type are empty strings, not null.
	 */
	public static CustomPreferential getInstance()
	{
		return new CustomPreferential("116.460922",
				"39.908657", "", "13", "",
				 "",
				"1", "10", "0");
	}

	/**
	 * Getters return the stored strings as given; numeric values are neither parsed nor checked.
	 */
	public String getAreaIdCustomPreferential() {
		return areaIdCustomPreferential;
	}

	public String getCityIdCustomPreferential() {
		return cityIdCustomPreferential;
	}

	public String getCurrentNumCustomPreferential() {
		return currentNumCustomPreferential;
	}

	public String getCustomTypeCustomPreferential() {
		return customTypeCustomPreferential;
	}

	public String getDistanceCustomPreferential() {
		return distanceCustomPreferential;
	}

	public String getLatitudeCustomPreferential() {
		return latitudeCustomPreferential;
	}

	public String getLongitudeCustomPreferential() {
		return longitudeCustomPreferential;
	}

	public String getRankTypeCustomPreferential() {
		return rankTypeCustomPreferential;
	}

	// 各字段以"|"连接成请求参数
	public String getRequestInfoSpecial() {
		// The append order fixes each value's position, and empty values still get their
		// separator, so all nine slots stay in place; with getInstance defaults the result is
		// "116.460922|39.908657||13|||1|10|0".
		StringBuffer stringBuffer = new StringBuffer();
		// String concatenation turns a null field into the text "null" in its slot.
		stringBuffer
				.append(longitudeCustomPreferential + "|")
				.append(latitudeCustomPreferential + "|")
				.append(distanceCustomPreferential + "|")
				.append(cityIdCustomPreferential + "|")
				.append(areaIdCustomPreferential + "|")
				.append(customTypeCustomPreferential + "|")
				.append(currentNumCustomPreferential + "|")
				.append(showNumCustomPreferential + "|")
				.append(rankTypeCustomPreferential);
		return stringBuffer.toString();
	}

	public String getShowNumCustomPreferential() {
		return showNumCustomPreferential;
	}

	public void setAreaIdCustomPreferential(String areaIdCustomPreferential) {
		this.areaIdCustomPreferential = areaIdCustomPreferential;
	}

	public void setCityIdCustomPreferential(String cityIdCustomPreferential) {
		this.cityIdCustomPreferential = cityIdCustomPreferential;
	}

	/**
	 * Changing the page, e.g. to "2", alters only the seventh slot of the next request string.
	 */
	public void setCurrentNumCustomPreferential(
			String currentNumCustomPreferential) {
		this.currentNumCustomPreferential = currentNumCustomPreferential;
	}

	public void setCustomTypeCustomPreferential(
			String customTypeCustomPreferential) {
		this.customTypeCustomPreferential = customTypeCustomPreferential;
	}

	public void setDistanceCustomPreferential(String distanceCustomPreferential) {
		this.distanceCustomPreferential = distanceCustomPreferential;
	}

	public void setLatitudeCustomPreferential(String latitudeCustomPreferential) {
		this.latitudeCustomPreferential = latitudeCustomPreferential;
	}

	public void setLongitudeCustomPreferential(
			String longitudeCustomPreferential) {
		this.longitudeCustomPreferential = longitudeCustomPreferential;
	}

	public void setRankTypeCustomPreferential(String rankTypeCustomPreferential) {
		this.rankTypeCustomPreferential = rankTypeCustomPreferential;
	}

	/**
	 * The result count fills the eighth slot, "10" by default.
	 */
	public void setShowNumCustomPreferential(String showNumCustomPreferential) {
		this.showNumCustomPreferential = showNumCustomPreferential;
	}

}
