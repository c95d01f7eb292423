/*
 * Reply to opening a payment account: the inherited result code plus the openPaymentStatus text.
 */
package com.bradafen.wallet.response.entity;

/**
 * 开通支付账户返回.
 */
public class UserManagerPayAccountRsp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String openPaymentStatus;

	public String getOpenPaymentStatus() {
		return openPaymentStatus;
	}

	public void setOpenPaymentStatus(String openPaymentStatus) {
		this.openPaymentStatus = openPaymentStatus;
	}

}
