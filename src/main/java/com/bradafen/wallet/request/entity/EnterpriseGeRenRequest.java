/*
 * Request body for filing a person's details under an enterprise. The caller picks the service id
 * and method name, then fills identity, contact, address, document-image and expiry fields through
 * setters. Nothing here validates or formats any value; each is sent as the string it was given.
 */
package com.bradafen.wallet.request.entity;

//给有用金 备案个人
public class EnterpriseGeRenRequest extends RequestBaseEntity{

	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields have package access, not private, so other classes in this package can read or
	 * write them without the setters.
	 */
	String cardUserId;//企业编号（旧的MrchCardUser.cardNo）
	String idCardNo;//合同中,只有个人姓名
	String realName;//结算人
	String mobile;//结算人
	String userCardIdFront;//结算人
	String userIdCardBack;//结算人
	String address;//结算人
	String expiryDate;//身份证有效期
	public EnterpriseGeRenRequest(String serviceId, String methodName) {
		super(serviceId, methodName);
	}
	public String getAddress() {
		return address;
	}
	public String getCardUserId() {
		return cardUserId;
	}
	public String getIdCardNo() {
		return idCardNo;
	}
	public String getMobile() {
		return mobile;
	}
	public String getRealName() {
		return realName;
	}
	public String getUserCardIdFront() {
		return userCardIdFront;
	}
	public String getUserIdCardBack() {
		return userIdCardBack;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCardUserId(String cardUserId) {
		this.cardUserId = cardUserId;
	}
	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setUserCardIdFront(String userCardIdFront) {
		this.userCardIdFront = userCardIdFront;
	}
	public void setUserIdCardBack(String userIdCardBack) {
		this.userIdCardBack = userIdCardBack;
	}
}
