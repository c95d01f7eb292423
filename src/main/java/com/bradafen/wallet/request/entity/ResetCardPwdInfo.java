/*
 * Resets a card's password. It carries the phone number, an SMS code, the card number, and the new
 * password given twice. All five are plain strings set after construction.
 */
package com.bradafen.wallet.request.entity;

/**
 * 重置卡密码 (ResetCardPwdSign.Req).
 */
public class ResetCardPwdInfo extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String mobileNum;
	private String mobileMac;
	private String cardNo;
	private String password;
	/**
	 * A second copy of password. Nothing here compares the two, so any check that they match must
	 * happen before sending or on the receiving side.
	 */
	private String password1;

	public ResetCardPwdInfo(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getMobileMac() {
		return mobileMac;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getPassword() {
		return password;
	}

	public String getPassword1() {
		return password1;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPassword1(String password1) {
		this.password1 = password1;
	}

}
