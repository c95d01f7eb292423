/*
 * Collects the fields of a balance top-up request as mutable Strings: who pays, which order and
 * merchant, how and how much, and the bank account and session identifiers used for the payment.
 * Every field starts null and is filled through its setter, and the two constructor values go
 * straight to RequestBaseEntity.
 */
package com.bradafen.wallet.request.entity;

/**
 * 余额充值 (ReChargeBalance.Req).
 */
public class BalanceReCharge extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String phone;
	private String orderId;
	private String merchantId;
	/**
	 * makeOrderDate is free text; this class enforces no date format.
	 */
	private String makeOrderDate;
	private String payType;
	/**
	 * payPrice is a String, so its format and unit are whatever the caller sets; no parsing or
	 * range check is done here.
	 */
	private String payPrice;
	private String payPassword;
	private String bankNo;
	private String bankAccount;
	private String bankAccountType;
	/**
	 * tractId and cacheId are opaque identifiers carried through unchanged; this class gives them
	 * no meaning.
	 */
	private String tractId;
	private String cacheId;
	private String deviceFinger;

	/**
	 * Passes both arguments unchanged to the RequestBaseEntity constructor; with no no-argument
	 * constructor declared, every instance needs them.
	 */
	public BalanceReCharge(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPhone() {
		return phone;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMakeOrderDate() {
		return makeOrderDate;
	}

	public String getPayType() {
		return payType;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getBankAccountType() {
		return bankAccountType;
	}

	public String getTractId() {
		return tractId;
	}

	public String getCacheId() {
		return cacheId;
	}

	public String getDeviceFinger() {
		return deviceFinger;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMakeOrderDate(String makeOrderDate) {
		this.makeOrderDate = makeOrderDate;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setBankAccountType(String bankAccountType) {
		this.bankAccountType = bankAccountType;
	}

	public void setTractId(String tractId) {
		this.tractId = tractId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public void setDeviceFinger(String deviceFinger) {
		this.deviceFinger = deviceFinger;
	}

}
