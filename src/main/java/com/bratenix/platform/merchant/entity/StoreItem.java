/*
 * Serializable holder for a store type id and its name, two strings that stay null until their
 * setters run and are stored as given.
 */
package com.bratenix.platform.merchant.entity;

import java.io.Serializable;

/**
 * One store type row of the store table reply.
 */
public class StoreItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String storeid;
	private String storeName;

	public String getStoreid() {
		return storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
