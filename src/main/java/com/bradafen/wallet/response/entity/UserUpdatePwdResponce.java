/*
 * Returns the mobile number and user id after a password change.
 */
package com.bradafen.wallet.response.entity;

/*** 
 * 用户变更密码
 * 
 */
public class UserUpdatePwdResponce extends ResponseBaseEntity {
	
	private static final long serialVersionUID = 1L;
	
	private String mobileNum;
	private String respDesc;
	private String userId;
	
	public String getMobileNum() {
		return mobileNum;
	}
	/**
	 * Overrides the inherited getter and setter to use this class's own respDesc field, so the
	 * pair stays consistent with each other whatever the base class stores.
	 */
	@Override
	public String getRespDesc() {
		return respDesc;
	}
	public String getUserId() {
		return userId;
	}
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	@Override
	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
