/*
 * Unfreezes an account using a phone number and its SMS code. Both are strings set after
 * construction.
 */
package com.bradafen.wallet.request.entity;

/**
 * 账户解冻 (UnfreezeAccount.Req).
 */
public class UserUnfreezeAccount extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String mobileNum;
	private String mobileMac;

	public UserUnfreezeAccount(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getMobileMac() {
		return mobileMac;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

}
