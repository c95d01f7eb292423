/*
 * Gathers every field a card purchase or recharge payment may need. These cover the paying user
 * and login mobile, the pay type and amount, card and card-style data, bank card details, SMS and
 * risk codes, device identifiers and a transaction type. All fields are independent, mutable and
 * null until set, and this class does not decide which of them a given call fills.
 */
package com.bradafen.wallet.request.entity;

import java.util.HashMap;

/**
 * 福卡购买/充值支付 (FukaBuySign.Req, FukaRechargeList.Req).
 */
public class FukaBuyRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String loginMobile;
	private String payType;
	private String payCardType;
	/**
	 * payAmount is a String with no parsing, so its unit and format are set by whoever fills it.
	 */
	private String payAmount;
	private String payPassword;
	/**
	 * cardNo and fukaNo are separate fields; no code here relates one to the other.
	 */
	private String cardNo;
	/**
	 * cardNo2Cost maps card numbers to costs, both as Strings. Because it is a HashMap, a card
	 * number appears at most once, and iteration order is not defined.
	 */
	private HashMap<String,String> cardNo2Cost;
	private String fukaNo;
	private String fukaType;
	private String cardStyleId;
	private String bankCode;
	private String tractId;
	private String cacheId;
	private String smsCode;
	/**
	 * cvn2 and expired hold card details as plain text, with no format check.
	 */
	private String cvn2;
	private String expired;
	private String riskCode;
	private String deviceFinger;
	private String aftdeviceId;
	private String wscTransType;

	/**
	 * Both arguments go unchanged to the RequestBaseEntity constructor.
	 */
	public FukaBuyRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getLoginMobile() {
		return loginMobile;
	}

	public String getPayType() {
		return payType;
	}

	public String getPayCardType() {
		return payCardType;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public String getCardNo() {
		return cardNo;
	}

	/**
	 * Returns the stored map itself, not a copy, so changes made through the result show up in
	 * this request and the other way round.
	 */
	public HashMap<String,String> getCardNo2Cost() {
		return cardNo2Cost;
	}

	public String getFukaNo() {
		return fukaNo;
	}

	public String getFukaType() {
		return fukaType;
	}

	public String getCardStyleId() {
		return cardStyleId;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getTractId() {
		return tractId;
	}

	public String getCacheId() {
		return cacheId;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public String getCvn2() {
		return cvn2;
	}

	public String getExpired() {
		return expired;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public String getDeviceFinger() {
		return deviceFinger;
	}

	public String getAftdeviceId() {
		return aftdeviceId;
	}

	public String getWscTransType() {
		return wscTransType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLoginMobile(String loginMobile) {
		this.loginMobile = loginMobile;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPayCardType(String payCardType) {
		this.payCardType = payCardType;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * Keeps the caller's map reference, so later edits to that map also change this request; null
	 * is accepted and stays null.
	 */
	public void setCardNo2Cost(HashMap<String,String> cardNo2Cost) {
		this.cardNo2Cost = cardNo2Cost;
	}

	public void setFukaNo(String fukaNo) {
		this.fukaNo = fukaNo;
	}

	public void setFukaType(String fukaType) {
		this.fukaType = fukaType;
	}

	public void setCardStyleId(String cardStyleId) {
		this.cardStyleId = cardStyleId;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setTractId(String tractId) {
		this.tractId = tractId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setCvn2(String cvn2) {
		this.cvn2 = cvn2;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public void setDeviceFinger(String deviceFinger) {
		this.deviceFinger = deviceFinger;
	}

	public void setAftdeviceId(String aftdeviceId) {
		this.aftdeviceId = aftdeviceId;
	}

	public void setWscTransType(String wscTransType) {
		this.wscTransType = wscTransType;
	}

}
