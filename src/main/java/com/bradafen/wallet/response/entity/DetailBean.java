/*
 * Holds one order's details as nine strings, from phone numbers and amount to date, order id, card
 * number and status. There is no no-argument constructor. An instance is made either by copying
 * another DetailBean or from all nine values in order.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

public class DetailBean extends ResponseBaseEntity implements Serializable {

	/**
	 * These fields are package-private, which lets the copy constructor, and other classes in this
	 * package, read them without getters.
	 */
	String data;

	String phone;

	String name;

	String money;

	String date;

	String orderId;

	String ecardNo;

	String clientPhone;

	String status;

	/**
	 * Copies each field from order. When order is null, the new bean keeps every field null
	 * instead of failing. Strings are immutable, so the copy never shares changeable state with
	 * its source.
	 */
	public DetailBean(DetailBean order) {

		if (order != null) {
			this.data = order.data;
			this.phone = order.phone;

			this.name = order.name;

			this.money = order.money;

			this.date = order.date;

			this.orderId = order.orderId;
			this.ecardNo = order.ecardNo;

			this.clientPhone = order.clientPhone;
			this.status = order.status;
		}

	}

	public DetailBean(String data, String phone, String name, String money,
			String date, String orderId, String ecardNo, String clientPhone,
			String status) {
		super();
		this.data = data;
		this.phone = phone;
		this.name = name;
		this.money = money;
		this.date = date;
		this.orderId = orderId;
		this.ecardNo = ecardNo;
		this.clientPhone = clientPhone;
		this.status = status;
	}

	public String getClientPhone() {
		return clientPhone;
	}

	public String getData() {
		return data;
	}

	public String getDate() {
		return date;
	}

	public String getEcardNo() {
		return ecardNo;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPhone() {
		return phone;
	}

	public String getStatus() {
		return status;
	}

	public void setClientPhone(String clientPhone) {
		this.clientPhone = clientPhone;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEcardNo(String ecardNo) {
		this.ecardNo = ecardNo;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
