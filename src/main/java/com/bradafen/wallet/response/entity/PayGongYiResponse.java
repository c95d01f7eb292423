/*
 * Returns the result of a charity payment: the time paid, the card used, the amount and the order
 * number. All four are Strings on top of the inherited response fields, stored as received and
 * null until set.
 */
package com.bradafen.wallet.response.entity;

/**
 * 公益支付返回.
 */
public class PayGongYiResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String payTime;
	private String cardNo;
	private String payPrice;
	private String orderNo;

	public String getPayTime() {
		return payTime;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

}
