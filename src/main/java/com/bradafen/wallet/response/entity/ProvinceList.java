/*
 * Holds one province or city entry rather than a list: its id, local and English names, and a leaf
 * flag, serializable with a fixed version id.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

public class ProvinceList implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String enProvinceCity;
	/**
	 * id and leaf are primitives, so when unset they read 0 and false, never null.
	 */
	private int id;
	private boolean leaf;
	private String provinceCity;
	
	public String getEnProvinceCity() {
		return enProvinceCity;
	}
	public int getId() {
		return id;
	}
	public String getProvinceCity() {
		return provinceCity;
	}
	public boolean isLeaf() {
		return leaf;
	}
	public void setEnProvinceCity(String enProvinceCity) {
		this.enProvinceCity = enProvinceCity;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}
	public void setProvinceCity(String provinceCity) {
		this.provinceCity = provinceCity;
	}
}
