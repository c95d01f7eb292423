/*
 * Login reply fields on top of the inherited result code: user id, mobile number, key, login, face
 * and payment-opening statuses, and msgExt. Each field is a plain String read and written through
 * its own getter and setter, with no checks or defaults.
 */
package com.bradafen.wallet.response.entity;

/**
 * 用户登录返回 (UserManagerLogin.Req). Also what SharedPrefsUtil keeps as the logged-in user
 * (mobileNum and userId). loginStatus "0" means no pay password is set yet.
 */
public class UserLoginResponce extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String mobileNum;
	private String privateKey;
	private String loginStatus;
	private String faceStatus;
	private String openPaymentStatus;
	private String msgExt;

	/**
	 * Leaves every field null, ready to be filled from a reply.
	 */
	public UserLoginResponce() {
	}

	/**
	 * Builds a partial record holding only the mobile number and user id, while the key, the
	 * statuses, msgExt and the base fields stay null.
	 */
	public UserLoginResponce(String mobileNum, String userId) {
		this.mobileNum = mobileNum;
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public String getLoginStatus() {
		return loginStatus;
	}

	public String getFaceStatus() {
		return faceStatus;
	}

	public String getOpenPaymentStatus() {
		return openPaymentStatus;
	}

	public String getMsgExt() {
		return msgExt;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setLoginStatus(String loginStatus) {
		this.loginStatus = loginStatus;
	}

	public void setFaceStatus(String faceStatus) {
		this.faceStatus = faceStatus;
	}

	public void setOpenPaymentStatus(String openPaymentStatus) {
		this.openPaymentStatus = openPaymentStatus;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}
}
