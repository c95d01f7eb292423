/*
 * Holds one service point's name, phone and address as plain strings, with no formatting or
 * checks; being Serializable, a whole row can be passed between screens.
 */
package com.bradafen.wallet.entity;

import java.io.Serializable;

/**
 * 客服电话: name, phone and address of one service point.
 */
public class CustomerServiceTel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String phone;
	private String address;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
