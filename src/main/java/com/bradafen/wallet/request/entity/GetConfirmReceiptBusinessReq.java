/*
 * Names the order whose receipt is being confirmed, together with a mobile number, both stored as
 * Strings exactly as set. The constructor only forwards the terminal number and application to
 * RequestBaseEntity.
 */
package com.bradafen.wallet.request.entity;

/**
 * 确认收货 (GetConfirmReceiptBusiness.Req).
 */
public class GetConfirmReceiptBusinessReq extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String orderCode;
	private String mobile;

	public GetConfirmReceiptBusinessReq(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
