/*
 * Holds one letter and a list of cities; the list starts empty, so a new group can take children
 * at once.
 */
package com.bratenix.platform.merchant.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A letter group of the GetCityTable reply: its first letter and the cities under it.
 */
public class CityResponceGroupItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String firstInitial;
	private ArrayList<CityResponceChildItem> childArray = new ArrayList<CityResponceChildItem>();

	public String getFirstInitial() {
		return firstInitial;
	}

	public void setFirstInitial(String firstInitial) {
		this.firstInitial = firstInitial;
	}

	/**
	 * This returns the list itself, so a caller's changes to it change this group.
	 */
	public ArrayList<CityResponceChildItem> getChildArray() {
		return childArray;
	}

	public void setChildArray(ArrayList<CityResponceChildItem> childArray) {
		this.childArray = childArray;
	}

	public void addChildToArray(CityResponceChildItem child) {
		// Null children are dropped instead of stored.
		if (child != null) {
			childArray.add(child);
		}
	}
}
