/*
 * Request body for "BindingEntityCard.Req", holding a user id, card number, password, cvn and two
 * device-fingerprint strings. The four-argument constructor fills only the first four. aftdeviceId
 * and deviceFinger stay null unless their setters are called.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

public class BindingEntityCardRequest extends RequestBaseEntity {

	private final static long serialVersionUID = 1L;

	private String userId;
	/**
	 * 卡号
	 */
	private String cardNo;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * cvn
	 */
	private String cvn;
	/**
	 * aftdevice指纹
	 */
	private String aftdeviceId;
	/**
	 * aftdeviceId 规则信息指纹
	 */
	private String deviceFinger;
	
   public BindingEntityCardRequest() {
		super(AppConfig.requestVersion,"BindingEntityCard.Req");
	}
	
	public String getAftdeviceId() {
		return aftdeviceId;
	}


	/**
	 * Returns the same password field as getPassword, so the two getters are interchangeable.
	 */
	public String getAssword() {
		return password;
	}


	public String getCardNo() {
		return cardNo;
	}


	public String getCvn() {
		return cvn;
	}


	public String getDeviceFinger() {
		return deviceFinger;
	}


	public String getPassword() {
		return password;
	}


	public String getUserId() {
		return userId;
	}


	public void setAftdeviceId(String aftdeviceId) {
		this.aftdeviceId = aftdeviceId;
	}


	/**
	 * Writes the same password field as setPassword, so whichever setter runs last decides the
	 * value.
	 */
	public void setAssword(String assword) {
		this.password = assword;
	}


	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}


	public void setCvn(String cvn) {
		this.cvn = cvn;
	}


	public void setDeviceFinger(String deviceFinger) {
		this.deviceFinger = deviceFinger;
	}


	public void setPassword(String password) {
		this.password = password;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	/**
	 * No argument is validated; a null or empty password or cvn is stored as is.
	 */
	public BindingEntityCardRequest(String userId,String cardNo,String password,String cvn){
		super(AppConfig.requestVersion,"BindingEntityCard.Req");
		this.userId=userId;
		this.cardNo=cardNo;
		this.password=password;
		this.cvn=cvn;
	}
}
