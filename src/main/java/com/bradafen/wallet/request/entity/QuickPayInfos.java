/*
 * Describes one leg of a payment and is placed in QuickPayRequest's infos list. It has no
 * constructor of its own, so each field starts as null, or as 0 for amount, and is filled through
 * setters. The tractId and cacheId names also appear in PayRequest; tractId also appears in
 * SendQuickPaySmsReq and AccountBalanceResponse.
 */
package com.bradafen.wallet.request.entity;

import java.io.Serializable;

/**
 * 一笔支付明细 (QuickPayRequest.infos): how much is paid from which account.
 */
public class QuickPayInfos implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payType;
	/**
	 * An int, unlike the String and BigDecimal amounts in the other requests. It defaults to 0,
	 * and 2147483647 is the largest value it holds.
	 */
	private int amount;
	private String outAccount;
	private String outAcctType;
	private String bankNo;
	private String phone;
	private String tractId;
	private String cacheId;
	/**
	 * Held as given for this leg only; nothing here ties it to the phone field or checks its
	 * length.
	 */
	private String smsCode;

	public String getPayType() {
		return payType;
	}

	public int getAmount() {
		return amount;
	}

	public String getOutAccount() {
		return outAccount;
	}

	public String getOutAcctType() {
		return outAcctType;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getPhone() {
		return phone;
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

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setOutAccount(String outAccount) {
		this.outAccount = outAccount;
	}

	public void setOutAcctType(String outAcctType) {
		this.outAcctType = outAcctType;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

}
