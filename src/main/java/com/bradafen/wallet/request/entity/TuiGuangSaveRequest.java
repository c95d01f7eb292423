/*
 * Records the registration of a new user by promotion, with that user's id and phone. Both fields
 * are strings that stay null until set; the constructor handles only the base values.
 */
package com.bradafen.wallet.request.entity;

/**
 * 推广登记 (WalletPromotion.Req): the new user and his phone.
 */
public class TuiGuangSaveRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String newUserId;
	private String newUserPhone;

	public TuiGuangSaveRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getNewUserId() {
		return newUserId;
	}

	public String getNewUserPhone() {
		return newUserPhone;
	}

	public void setNewUserId(String newUserId) {
		this.newUserId = newUserId;
	}

	public void setNewUserPhone(String newUserPhone) {
		this.newUserPhone = newUserPhone;
	}

}
