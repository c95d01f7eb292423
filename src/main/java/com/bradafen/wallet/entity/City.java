package com.bradafen.wallet.entity;

import java.io.Serializable;

/**
 * 城市: id and name. FKMarkerActivity also uses it as an (id, name) pair for map apps.
 */
public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityId;
	private String cityName;

	public City() {
	}

	public City(String cityId, String cityName) {
		this.cityId = cityId;
		this.cityName = cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public String toString() {
		return "City [cityId=" + cityId + ", cityName=" + cityName + "]";
	}
}
