/*
 * Wraps a list of SDM_city entries under the common response base. getList returns the stored list
 * rather than a copy, and the list is null until set.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SDM_CityResponse  extends ResponseBaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<SDM_city> list;

	public ArrayList<SDM_city> getList() {
		return list;
	}

	public void setList(ArrayList<SDM_city> list) {
		this.list = list;
	}
}
