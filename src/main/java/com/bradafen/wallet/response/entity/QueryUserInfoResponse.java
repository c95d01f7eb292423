/*
 * Carries a user lookup result as five text fields read and written through plain accessors.
 * Nothing is checked, so unset values stay null.
 */
package com.bradafen.wallet.response.entity;

public class QueryUserInfoResponse extends ResponseBaseEntity {
	private static final long serialVersionUID = 1L;

	private String authLevel;  //实名等级
	private String hasPayPasswd;  //是否设置支付密码
	/**
	 * isExist is text, not a boolean, so callers compare its string value and must allow for null.
	 */
	private String isExist;
	private String mobile;  // 手机号
	private String userName;  
	
	public String getAuthLevel() {
		return authLevel;
	}
	public String getHasPayPasswd() {
		return hasPayPasswd;
	}
	public String getIsExist() {
		return isExist;
	}
	public String getMobile() {
		return mobile;
	}
	public String getUserName() {
		return userName;
	}
	public void setAuthLevel(String authLevel) {
		this.authLevel = authLevel;
	}
	public void setHasPayPasswd(String hasPayPasswd) {
		this.hasPayPasswd = hasPayPasswd;
	}
	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	

	
	
	
	
	
	
	
}
