/*
 * Describes one company record: ids and contact data, business-licence fields, legal person,
 * registered capital and ID-card images. Most fields have both a getter and a setter, but
 * businessLicenseImg has only a getter. Every value is held as a string exactly as received, so
 * amounts and dates need parsing by whoever uses them.
 */
package com.bradafen.wallet.response.entity;

public class EnterpriseQiYeCunLiangBean extends ResponseBaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields are package-private, so code in this package can read or write them without the
	 * accessors.
	 */
	String companyId;//企业ID 
	String companyName;//企业名称 
	String address;//企业地址 
	String phone;//企业座机 
	String businessLicense;//营业执照图片Base64 
	/**
	 * No setter writes this field. getBusinessLicenseImg therefore returns null unless the field
	 * is written directly.
	 */
	String businessLicenseImg;//营业执照图片地址
	String businessLicenseNo;//营业执照号码 
	String expiryDate;//成立时间 
	String businessScope;//营业范围 
	String legalPerson;//法定代表人姓名 
	/**
	 * Kept as text, so a value such as 500000 must be parsed before any arithmetic.
	 */
	String registeredCapital;//注册资金（元） 
	private String userIDCardFront;// 身份证正面图片 
	private String userIDCardBack;// 身份证背面图片 

	public String getAddress() {
		return address;
	}

	public String getBusinessLicense() {
		return businessLicense;
	}

	/**
	 * The licence image (a URL when it starts with http). Kept apart from businessLicense, which
	 * the purchase screens read as the licence expiry date.
	 */
	public String getBusinessLicenseImg() {
		return businessLicenseImg;
	}

	public String getBusinessLicenseNo() {
		return businessLicenseNo;
	}

	public String getBusinessScope() {
		return businessScope;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	
	public String getPhone() {
		return phone;
	}

	public String getRegisteredCapital() {
		return registeredCapital;
	}

	public String getUserIDCardBack() {
		return userIDCardBack;
	}

	public String getUserIDCardFront() {
		return userIDCardFront;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBusinessLicense(String businessLicense) {
		this.businessLicense = businessLicense;
	}

	public void setBusinessLicenseNo(String businessLicenseNo) {
		this.businessLicenseNo = businessLicenseNo;
	}

	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRegisteredCapital(String registeredCapital) {
		this.registeredCapital = registeredCapital;
	}

	public void setUserIDCardBack(String userIDCardBack) {
		this.userIDCardBack = userIDCardBack;
	}

	public void setUserIDCardFront(String userIDCardFront) {
		this.userIDCardFront = userIDCardFront;
	}

	/**
	 * Lists every field except businessLicenseImg, so the image address never appears in this
	 * text. businessLicense, which may hold a whole Base64 image, is printed in full.
	 */
	@Override
	public String toString() {
		return "EnterpriseQiYeCunLiangBean [companyId=" + companyId
				+ ", companyName=" + companyName + ", address=" + address
				+ ", phone=" + phone + ", businessLicense=" + businessLicense
				+ ", businessLicenseNo=" + businessLicenseNo + ", expiryDate="
				+ expiryDate + ", businessScope=" + businessScope
				+ ", legalPerson=" + legalPerson + ", registeredCapital="
				+ registeredCapital + ", userIDCardFront=" + userIDCardFront
				+ ", userIDCardBack=" + userIDCardBack + "]";
	}
	
	
	
}
