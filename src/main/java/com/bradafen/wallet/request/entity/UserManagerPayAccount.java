/*
 * Holds a user's pay password, its confirmation and two device values for a request. The caller
 * passes in the service id and trans code, and the class itself never compares the two password
 * entries.
 */
package com.bradafen.wallet.request.entity;

public class UserManagerPayAccount extends RequestBaseEntity{
	
	private static final long serialVersionUID = 1L;
	private String userId;
	private String payPwd;
	private String confirmPayPwd;
	private String aftdeviceId;
	private String deviceFinger;
	
	public UserManagerPayAccount(String serviceId, String transCode) {
		super(serviceId, transCode);
	}
	 
	public String getAftdeviceId() {
		return aftdeviceId;
	}

	public String getConfirmPayPwd() {
		return confirmPayPwd;
	}

	public String getDeviceFinger() {
		return deviceFinger;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public String getUserId() {
		return userId;
	}

	public void setAftdeviceId(String aftdeviceId) {
		this.aftdeviceId = aftdeviceId;
	}

	public void setConfirmPayPwd(String confirmPayPwd) {
		this.confirmPayPwd = confirmPayPwd;
	}

	public void setDeviceFinger(String deviceFinger) {
		this.deviceFinger = deviceFinger;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Prints only userId and payPwd. payPwd is shown as null when unset and as six asterisks
	 * otherwise, so the real password never reaches the text. The label reads UserManagerAuthName
	 * rather than this class's name.
	 */
	@Override
	public String toString() {
		return "UserManagerAuthName [userId=" + userId + ", payPwd="
				+ (payPwd == null ? null : "******") + "]";
	}
	
}
