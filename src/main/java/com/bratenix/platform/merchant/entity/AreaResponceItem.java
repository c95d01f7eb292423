/*
 * Serializable holder for an area id and its display name, two strings that are null until their
 * setters run and are stored exactly as given.
 */
package com.bratenix.platform.merchant.entity;

import java.io.Serializable;

/**
 * One area (商圈/区县) of the GetAreaTable reply.
 */
public class AreaResponceItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String areaId;
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
