/*
 * Serializable bean holding the name of one delivery area, with a bare getter and setter and no
 * logic.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 配送区域.
 */
public class Region implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaName;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

}
