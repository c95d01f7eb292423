/*
 * Returns the mobile number and user id tied to a password reset, each a plain text field read and
 * written without checks.
 */
package com.bradafen.wallet.response.entity;

/*** 
 * 用户重置密码
 * 
 */
public class UserResetPwdResponce extends ResponseBaseEntity {
	private static final long serialVersionUID = 1L;
	private String mobileNum;
	private String userId;

	public String getMobileNum() {
		return mobileNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
