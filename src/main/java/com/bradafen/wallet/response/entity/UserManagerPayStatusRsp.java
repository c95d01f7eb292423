/*
 * Carries a user's payment status: name, ID number, two auth levels, mobile, user id, an extra
 * message, a customer id and an opening status. All are text with plain accessors.
 */
package com.bradafen.wallet.response.entity;

/**
 * 接口返回值实体类
 */
public class UserManagerPayStatusRsp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;
	private String authName;
	private String idNo;
	/**
	 * authLevel and payAuthLevel are separate strings with no link enforced here, so one can
	 * change without the other.
	 */
	private String authLevel;
	private String payAuthLevel;
	private String mobileNum;
	private String userId;
	private String msgExt;
	private String personCustomId;
	/**
	 * A text status, not a boolean. The values that mean open are set by whoever fills the object,
	 * and null means it was never set.
	 */
	private String openPaymentStatus; // 是否开通支付

	public String getAuthLevel() {
		return authLevel;
	}

	public String getAuthName() {
		return authName;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getMsgExt() {
		return msgExt;
	}

	public String getOpenPaymentStatus() {
		return openPaymentStatus;
	}

	public String getPayAuthLevel() {
		return payAuthLevel;
	}

	public String getPersonCustomId() {
		return personCustomId;
	}

	public String getUserId() {
		return userId;
	}

	public void setAuthLevel(String authLevel) {
		this.authLevel = authLevel;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

	public void setOpenPaymentStatus(String openPaymentStatus) {
		this.openPaymentStatus = openPaymentStatus;
	}

	public void setPayAuthLevel(String payAuthLevel) {
		this.payAuthLevel = payAuthLevel;
	}

	public void setPersonCustomId(String personCustomId) {
		this.personCustomId = personCustomId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
