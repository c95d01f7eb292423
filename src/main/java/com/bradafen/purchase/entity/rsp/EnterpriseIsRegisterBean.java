/*
 * Response holding an enterprise registrant's company name, addresses, phone numbers, real name,
 * identity document number, type and front and back entries, expiry date, real-name field and
 * status, on top of ResponseBaseEntity. It has no constructor and no logic, so the implicit
 * no-argument constructor runs the superclass's no-argument one, and every field stays null until
 * its setter is called.
 */
package com.bradafen.purchase.entity.rsp;

import com.bradafen.baselib.entity.ResponseBaseEntity;

public class EnterpriseIsRegisterBean extends ResponseBaseEntity{

	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String, including expiryDate, isRealName and status, so nothing is parsed
	 * or checked here; callers compare or convert the raw text themselves, and a null means the
	 * value was never set.
	 */
	private String address               ;
	private String companyName           ;
	private String expiryDate            ;
	private String identityNo            ;
	private String isRealName            ;
	private String mobile                ;
	private String phone                 ;
	private String realName              ;
	private String status                ;
	private String userAddress           ;
	private String userIDCardBack        ;
	private String userIDCardFront       ;
	private String userIDCardType        ;
	private String userId                ;
	
	
	public String getAddress() {return address;}
	public String getCompanyName() {return companyName;}
	public String getExpiryDate() {return expiryDate;}
	public String getIdentityNo() {return identityNo;}
	public String getIsRealName() {return isRealName;}
	public String getMobile() {return mobile;}
	public String getPhone() {return phone;}
	public String getRealName() {return realName;}
	public String getStatus() {return status;}
	public String getUserAddress() {return userAddress;}
	public String getUserIDCardBack() {return userIDCardBack;}
	public String getUserIDCardFront() {return userIDCardFront;}
	public String getUserIDCardType() {return userIDCardType;}
	public String getUserId() {return userId;}
	/**
	 * Setters assign without copying or trimming, so whitespace or empty text passes through
	 * unchanged.
	 */
	public void setAddress(String address) {this.address = address;}
	public void setCompanyName(String companyName) {this.companyName = companyName;}
	public void setExpiryDate(String expiryDate) {this.expiryDate = expiryDate;}
	public void setIdentityNo(String identityNo) {this.identityNo = identityNo;}
	public void setIsRealName(String isRealName) {this.isRealName = isRealName;}
	public void setMobile(String mobile) {this.mobile = mobile;}
	public void setPhone(String phone) {this.phone = phone;}
	public void setRealName(String realName) {this.realName = realName;}
	public void setStatus(String status) {this.status = status;}
	public void setUserAddress(String userAddress) {this.userAddress = userAddress;}
	public void setUserIDCardBack(String userIDCardBack) {this.userIDCardBack = userIDCardBack;}
	public void setUserIDCardFront(String userIDCardFront) {this.userIDCardFront = userIDCardFront;}
	public void setUserIDCardType(String userIDCardType) {this.userIDCardType = userIDCardType;}
	public void setUserId(String userId) {this.userId = userId;}
	
	

}
