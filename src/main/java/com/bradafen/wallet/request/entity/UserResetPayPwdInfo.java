/*
 * Resets the payment password after identity checks. It carries the user, phone and SMS code, card
 * and ID numbers, and the new password twice. The constructor fills only the base values; every
 * field of this class stays null until its setter runs.
 */
package com.bradafen.wallet.request.entity;

/**
 * 重置支付密码 (UserResetPayPwd.Req).
 */
public class UserResetPayPwdInfo extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String mobileNum;
	private String mobileMac;
	private String cardNo;
	private String certNo;
	private String newPayPassWord;
	/**
	 * A repeat of newPayPassWord. This class does not compare the two, so a mismatch goes through
	 * unless the sender or the receiver checks it.
	 */
	private String newPayPassWord1;

	public UserResetPayPwdInfo(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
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

	public String getCertNo() {
		return certNo;
	}

	public String getNewPayPassWord() {
		return newPayPassWord;
	}

	public String getNewPayPassWord1() {
		return newPayPassWord1;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public void setNewPayPassWord(String newPayPassWord) {
		this.newPayPassWord = newPayPassWord;
	}

	public void setNewPayPassWord1(String newPayPassWord1) {
		this.newPayPassWord1 = newPayPassWord1;
	}

}
