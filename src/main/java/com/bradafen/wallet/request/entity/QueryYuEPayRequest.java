/*
 * Asks for an account balance by user and merchant number. Both fields are strings that stay null
 * until set; the base class receives the terminal number and application.
 */
package com.bradafen.wallet.request.entity;

/**
 * 账户余额查询 (AccountBalance.Req).
 */
public class QueryYuEPayRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String merNo;

	public QueryYuEPayRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getMerNo() {
		return merNo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setMerNo(String merNo) {
		this.merNo = merNo;
	}

}
