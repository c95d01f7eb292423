/*
 * Serializable holder for one home-page entry: a display name, an int image value and a store id,
 * filled by whichever constructor overload fits and changed through setters.
 */
package com.bratenix.platform.merchant.entity;

import java.io.Serializable;

public class HomeEntity implements Serializable{
	/**
	 * 首页的数据实体
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Stays 0 when a constructor without img is used; storeId likewise stays null when not passed.
	 */
	private int img;
	private String storeId;

	public HomeEntity() {
		super();
	}

	public HomeEntity(String name) {
		super();
		this.name = name;
	}

	public HomeEntity(String name, int img) {
		super();
		this.name = name;
		this.img = img;
	}

	public HomeEntity(String name, int img, String storeId) {
		super();
		this.name = name;
		this.img = img;
		this.storeId = storeId;
	}

	public HomeEntity(String name, String storeId) {
		super();
		this.name = name;
		this.storeId = storeId;
	}

	public int getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

}
