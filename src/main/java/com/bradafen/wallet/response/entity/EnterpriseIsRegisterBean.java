/*
 * Answers whether a company is registered and bound. It also carries the company's name, address
 * and phone, plus a user's id, real name, identity number, address, mobile and ID-card fields.
 * Setters store each value and getters read it back unchanged; nothing is derived.
 */
package com.bradafen.wallet.response.entity;

public class EnterpriseIsRegisterBean extends ResponseBaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	private String companyName;//企业名称 
	/**
	 * Held as an int, unlike the string flag in CheckUserBoundResponse; if the reply never sets
	 * it, it reads 0.
	 */
	private int isBound;//企业是否绑定
	private String userId; 
	private String address;
	private String phone;
	/**
	 * Front and back ID-card images and the card type are each kept as a string exactly as
	 * received.
	 */
	private String userIDCardFront;
	private String userIDCardBack;
	private String userIDCardType;
	private String userAddress;
	/**
	 * mobile sits alongside phone; both are plain strings and neither is checked here.
	 */
	private String mobile;
	private String identityNo;
	private String realName;
	

	public String getAddress() {
		return address;
	}

	public String getCompanyName() {
		return companyName;
	}

	
	public String getIdentityNo() {
		return identityNo;
	}

	public int getIsBound() {
		return isBound;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPhone() {
		return phone;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public String getUserIDCardBack() {
		return userIDCardBack;
	}

	public String getUserIDCardFront() {
		return userIDCardFront;
	}

	public String getUserIDCardType() {
		return userIDCardType;
	}

	public String getUserId() {
		return userId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public void setIsBound(int isBound) {
		this.isBound = isBound;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setUserIDCardBack(String userIDCardBack) {
		this.userIDCardBack = userIDCardBack;
	}

	public void setUserIDCardFront(String userIDCardFront) {
		this.userIDCardFront = userIDCardFront;
	}

	public void setUserIDCardType(String userIDCardType) {
		this.userIDCardType = userIDCardType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	
	
	

}
