/*
 * Carries the order returned after placing an order: order number, merchant, user, phone and total
 * amount, on top of the fields inherited from ResponseBaseEntity. Each value is kept as a String
 * exactly as received, with no parsing.
 */
package com.bradafen.wallet.response.entity;

/**
 * 下单返回 (CreateOrderSign.Req).
 */
public class EtcOrdersBean extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String merchantId;
	private String userId;
	private String phoneNum;
	/**
	 * The total is a String, so arithmetic needs an explicit parse first, and a null or
	 * non-numeric value is not guarded here.
	 */
	private String totalMoney;

	public String getOrderNo() {
		return orderNo;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getUserId() {
		return userId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

}
