/*
 * Gathers one bill payment in a single mutable object: who pays, how they pay, and which bill is
 * being paid. The constructor sets only the two base values. Every other field is filled through
 * its own setter, and no setter reads or checks another field, so the order of calls does not
 * matter. The bill fields (corpId, province, chargeType, chargeKey, s1 to s4) have the same names
 * as those in SDMQueryOrderRequest, and isPreChargeType matches the field of that name in
 * CompanyQueryRsp. Nothing in this class copies values between them.
 */
package com.bradafen.wallet.request.entity;

import java.math.BigDecimal;

/**
 * 缴费支付 (PayResultSign.Req): 生活缴费/手机充值 bill and how it is paid.
 */
public class PayRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String payType;
	private String payCardNo;
	private String payPassword;
	private String bankNo;
	private String bankAccountType;
	private String tractId;
	private String cacheId;
	private String deviceFinger;
	private String aftdeviceId;
	private String corpId;
	private String province;
	private String chargeType;
	private String chargeKey;
	/**
	 * Held as free text, with no check against the isPreChargeType that CompanyQueryRsp returns
	 * for the same unit.
	 */
	private String isPreChargeType;
	/**
	 * The four s fields are plain strings. Their ChargeField counterparts in CompanyQueryRsp carry
	 * labels and input types, but this class keeps none of that and validates nothing.
	 */
	private String s1;
	private String s2;
	private String s3;
	private String s4;
	private String sourceRequestId;
	private String chargeContactId;
	private String chargeCustomName;
	/**
	 * Both charge dates are Strings, so no parsing, format check or start-before-end check happens
	 * here.
	 */
	private String chargeStartDate;
	private String chargeEndDate;
	/**
	 * balance is text, unlike the two BigDecimal amounts below. Comparing it with payAmount means
	 * converting it first, and new BigDecimal(balance) throws on null or non-numeric text.
	 */
	private String balance;
	/**
	 * Both amounts are null until set. Compare them with compareTo and not equals, because equals
	 * also weighs scale: new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false, while
	 * compareTo returns 0.
	 */
	private BigDecimal payAmount;
	private BigDecimal totalAmountToPay;

	public PayRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPayType() {
		return payType;
	}

	public String getPayCardNo() {
		return payCardNo;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public String getBankNo() {
		return bankNo;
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

	public String getAftdeviceId() {
		return aftdeviceId;
	}

	public String getCorpId() {
		return corpId;
	}

	public String getProvince() {
		return province;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getChargeKey() {
		return chargeKey;
	}

	public String getIsPreChargeType() {
		return isPreChargeType;
	}

	public String getS1() {
		return s1;
	}

	public String getS2() {
		return s2;
	}

	public String getS3() {
		return s3;
	}

	public String getS4() {
		return s4;
	}

	public String getSourceRequestId() {
		return sourceRequestId;
	}

	public String getChargeContactId() {
		return chargeContactId;
	}

	public String getChargeCustomName() {
		return chargeCustomName;
	}

	public String getChargeStartDate() {
		return chargeStartDate;
	}

	public String getChargeEndDate() {
		return chargeEndDate;
	}

	public String getBalance() {
		return balance;
	}

	public BigDecimal getPayAmount() {
		return payAmount;
	}

	public BigDecimal getTotalAmountToPay() {
		return totalAmountToPay;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPayCardNo(String payCardNo) {
		this.payCardNo = payCardNo;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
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

	public void setAftdeviceId(String aftdeviceId) {
		this.aftdeviceId = aftdeviceId;
	}

	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public void setChargeKey(String chargeKey) {
		this.chargeKey = chargeKey;
	}

	public void setIsPreChargeType(String isPreChargeType) {
		this.isPreChargeType = isPreChargeType;
	}

	public void setS1(String s1) {
		this.s1 = s1;
	}

	public void setS2(String s2) {
		this.s2 = s2;
	}

	public void setS3(String s3) {
		this.s3 = s3;
	}

	public void setS4(String s4) {
		this.s4 = s4;
	}

	public void setSourceRequestId(String sourceRequestId) {
		this.sourceRequestId = sourceRequestId;
	}

	public void setChargeContactId(String chargeContactId) {
		this.chargeContactId = chargeContactId;
	}

	public void setChargeCustomName(String chargeCustomName) {
		this.chargeCustomName = chargeCustomName;
	}

	public void setChargeStartDate(String chargeStartDate) {
		this.chargeStartDate = chargeStartDate;
	}

	public void setChargeEndDate(String chargeEndDate) {
		this.chargeEndDate = chargeEndDate;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * Stores the reference as given, so passing null clears the amount and a later getPayAmount
	 * returns null.
	 */
	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}

	public void setTotalAmountToPay(BigDecimal totalAmountToPay) {
		this.totalAmountToPay = totalAmountToPay;
	}

}
