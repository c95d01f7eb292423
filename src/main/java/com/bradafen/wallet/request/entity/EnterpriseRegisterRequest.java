/*
 * Request body for registering an enterprise: licence details, company contact data and the
 * responsible person's identity documents, all strings set after the caller passes the service id
 * and method name to the base. Fields have package access, so classes in the same package can also
 * set them directly. Two setters reach the identity number, setUserIDCardNo and setUserIdCardNo,
 * and the second only forwards to the first, so both spellings land in the same field.
 */
package com.bradafen.wallet.request.entity;

public class EnterpriseRegisterRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	String businessLicense;//营业执照
	/**
	 * Separate from businessLicense; setting one leaves the other untouched.
	 */
	String businessLicenseImg;//营业执照图片地址
	String businessLicenseNo;//营业执照的号码，统一社会信用代码
	String businessScope;//经营范围
	String cardUserId;//企业编号（旧的MrchCardUser.cardNo）
	String companyAddress;//公司地址
	/**
	 * setCompanyName does not enforce the non-empty rule in the note, so callers must check it.
	 */
	String companyName;//营业许可证上的公司名字，companyName不能为空
	/**
	 * Kept as free text; no date format is parsed or checked.
	 */
	String expiryDate;//法人代表证件有效期，到某年某月某日
	String legalPerson;//法定负责人
	String mobile;// 负责人手机号
	String phone;//公司号码
	String registeredCapital;//注册资金？
	String userIDCardBack;//负责人身份证反面
	String userIDCardFront;//负责人身份证正面
	String userIDCardNo;//负责人身份证号码  userIDCardNo or userPassNo or userKowDsesNo (大写)
	/**
	 * Nothing here ties the type code to which kind of number is put in userIDCardNo.
	 */
	String userIDCardType;//负责人的证件类型 01身份证 (或者证件类型，05港澳回乡证, 12港澳台居住证)
    public EnterpriseRegisterRequest(String serviceId, String methodName) {
		super(serviceId, methodName);
	}
	public String getBusinessLicense() {
		return businessLicense;
	}
	public String getBusinessLicenseNo() {
		return businessLicenseNo;
	}
	public String getBusinessScope() {
		return businessScope;
	}
	public String getCardUserId() {
		return cardUserId;
	}
	public String getCompanyAddress() {
		return companyAddress;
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
	public String getMobile() {
		return mobile;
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
	public String getUserIDCardNo() {
		return userIDCardNo;
	}
	public String getUserIDCardType() {
		return userIDCardType;
	}
	public void setBusinessLicense(String businessLicense) {
		this.businessLicense = businessLicense;
	}
	/**
	 * The licence image URL. Kept apart from businessLicense, which the purchase screens fill with
	 * the licence expiry date.
	 */
	public String getBusinessLicenseImg() {
		return businessLicenseImg;
	}
	public void setBusinessLicenseImg(String businessLicenseImg) {
		this.businessLicenseImg = businessLicenseImg;
	}
	public void setBusinessLicenseNo(String businessLicenseNo) {
		this.businessLicenseNo = businessLicenseNo;
	}
	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}
	public void setCardUserId(String cardUserId) {
		this.cardUserId = cardUserId;
	}
	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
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
	public void setMobile(String mobile) {
		this.mobile = mobile;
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
	public void setUserIDCardNo(String userIDCardNo) {
		this.userIDCardNo = userIDCardNo;
	}
	/**
	 * Alternate-case setter. It forwards to setUserIDCardNo, so callers or reflection-based
	 * mappers using either capitalisation fill the same field.
	 */
	public void setUserIdCardNo(String userIdCardNo) {
		setUserIDCardNo(userIdCardNo);
	}
	public void setUserIDCardType(String userIDCardType) {
		this.userIDCardType = userIDCardType;
	}
}
