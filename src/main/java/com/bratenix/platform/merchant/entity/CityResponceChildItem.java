package com.bratenix.platform.merchant.entity;

import java.io.Serializable;

/**
 * One city of a letter group in the GetCityTable reply.
 */
public class CityResponceChildItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityId;
	private String cityName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
