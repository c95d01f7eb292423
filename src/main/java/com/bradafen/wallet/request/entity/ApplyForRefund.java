/*
 * Holds a refund request as plain text fields: the user, the order being refunded and its price.
 * These sit on top of the terminal number and application passed to RequestBaseEntity.
 */
package com.bradafen.wallet.request.entity;

/**
 * 申请退款 (ApplyForRefund.Req).
 */
public class ApplyForRefund extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String oldOrderNo;
	/**
	 * Kept as a String; nothing here parses or checks it.
	 */
	private String orderPrice;

	public ApplyForRefund(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getOldOrderNo() {
		return oldOrderNo;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOldOrderNo(String oldOrderNo) {
		this.oldOrderNo = oldOrderNo;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

}
