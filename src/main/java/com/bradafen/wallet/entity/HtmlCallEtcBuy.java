/*
 * Serializable holder for merchant order data: merchant id, order amount and id, order date and
 * number, a parent payment id and a person value. It does not extend the request base, so it
 * carries no service or method name.
 */
package com.bradafen.wallet.entity;

import java.io.Serializable;

public class HtmlCallEtcBuy implements Serializable{

	/**
	 * A fixed serial version, so serialized forms can be read back only while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -8806836011113369932L;

	private String merchantId;
	private String merchantOrderAmt;
	private String merchantOrderId;
	private String orderDate;
	private String orderNo;
	
	private String payParentId;
	/**
	 * A primitive int, so it reads 0 until setPerson is called.
	 */
	private int person;
	
	public String getMerchantId() {
		return merchantId;
	}
	
	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}
	
	public String getMerchantOrderId() {
		return merchantOrderId;
	}
	
	public String getOrderDate() {
		return orderDate;
	}
	
	public String getOrderNo() {
		return orderNo;
	}
	
	public String getPayParentId() {
		return payParentId;
	}
	
	public int getPerson() {
		return person;
	}
	
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	
	public void setMerchantOrderAmt(String merchantOrderAmt) {
		this.merchantOrderAmt = merchantOrderAmt;
	}
	
	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}
	
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	public void setPayParentId(String payParentId) {
		this.payParentId = payParentId;
	}
	
	public void setPerson(int person) {
		this.person = person;
	}
	
	

}
