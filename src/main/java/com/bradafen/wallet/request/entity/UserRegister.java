/*
 * Gathers what a sign-up request sends: mobile number, login password, two pay-password entries,
 * device values and a push token. The caller supplies the service id and trans code through the
 * constructor, and setters fill the fields afterward. Nothing here checks their values.
 */
package com.bradafen.wallet.request.entity;

public class UserRegister extends RequestBaseEntity {
	
	private static final long serialVersionUID = 1L;
	private String mobileNum;
	private String password;
	private String mobileMac;
	private String pushToken;
	private String payPassword;
	/**
	 * Second pay-password entry, kept apart from payPassword; this class never compares the two.
	 */
	private String payPassword1;
	private String deviceFinger;
	private String aftdeviceId;
	
	public UserRegister(final String serviceId, final String transCode) {
		super(serviceId, transCode);
	}

	public String getAftdeviceId() {
		return aftdeviceId;
	}

	public String getDeviceFinger() {
		return deviceFinger;
	}

	
	public String getMobileMac() {
		return mobileMac;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getPassword() {
		return password;
	}

	public String getPayPassword() {
		return payPassword;
	}

 
	public String getPayPassword1() {
		return payPassword1;
	}
 

	public String getPushToken() {
		return pushToken;
	}

	public void setAftdeviceId(String aftdeviceId) {
		this.aftdeviceId = aftdeviceId;
	}

	public void setDeviceFinger(String deviceFinger) {
		this.deviceFinger = deviceFinger;
	}

	 

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setPayPassword1(String payPassword1) {
		this.payPassword1 = payPassword1;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	/**
	 * All three password fields print as three asterisks whether they are set or null, so the
	 * output hides even their presence. aftdeviceId is not printed.
	 */
	@Override
	public String toString() {
		return "UserRegister [mobileNum=" + mobileNum + ", password="
				+ "***" + ", mobileMac=" + mobileMac + ", pushToken="
				+ pushToken + ", payPassword=" + "***"
				+ ", payPassword1=" + "***" +", deviceFinger=" +deviceFinger + "]";
	}
}
