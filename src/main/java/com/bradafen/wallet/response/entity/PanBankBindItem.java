/*
 * Holds one bound bank card as a plain serializable record: first the card's own details (number,
 * account type, phone, icon, default flag, expiry, cache id), then the same card-BIN attributes
 * that QueryCardBinResponse carries. UserGetPanBankBindListResponce keeps a list of these. Each
 * getter or setter reads or writes one field without checks, so any field stays null until it is
 * set. Amounts, counts and yes/no flags are all held as text, and callers must parse them.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

public class PanBankBindItem implements Serializable {
	/**
	 * A fixed version id lets serialized instances load after compatible field changes. Without
	 * it, Java derives an id from the class shape, and a changed id makes older streams fail to
	 * load.
	 */
	private static final long serialVersionUID = 1L;
	//卡号
	private String cardNo;
	private String accountType;
	private String mobile;
	private String iconURL;
	private String defAccount;//是否为默认银行账户
	
	private String expireDate;
	private String cacheId;
	
	/**
	 * From cardType down to needPhone, the fields match QueryCardBinResponse one for one by name
	 * and type. A lookup result can therefore be copied onto a bound card field by field.
	 */
	private String cardType;
	private String bankNo;
	private String tractId;
	private String bankName;
	private String sentFields;
	private String transFields;
	/**
	 * perCardAmount, cardDayAmount and cardDayCount are strings. Callers must parse them, and
	 * handle null or non-numeric text, before comparing them with a payment amount.
	 */
	private String perCardAmount;
	private String cardDayAmount;
	private String cardDayCount;
	private String limitsDes;
	/**
	 * Each need* field is a textual flag rather than a boolean. The values that mean yes or no are
	 * set by whoever fills the object and are not checked here.
	 */
	private String needCert;
	private String needCertNo;
	private String needSms;
	private String needCVN2;
	private String needExpired;
	private String needPin;
	private String needName;
	private String needPhone;
	public String getAccountType() {
		return accountType;
	}
	public String getBankName() {
		return bankName;
	}
	public String getBankNo() {
		return bankNo;
	}
	public String getCacheId() {
		return cacheId;
	}
	public String getCardDayAmount() {
		return cardDayAmount;
	}
	public String getCardDayCount() {
		return cardDayCount;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardType() {
		return cardType;
	}
	/**
	 * The default-account marker is text, so testing for the default card means comparing strings
	 * and allowing for null.
	 */
	public String getDefAccount() {
		return defAccount;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public String getIconURL() {
		return iconURL;
	}
	public String getLimitsDes() {
		return limitsDes;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNeedCVN2() {
		return needCVN2;
	}
	public String getNeedCert() {
		return needCert;
	}
	public String getNeedCertNo() {
		return needCertNo;
	}
	public String getNeedExpired() {
		return needExpired;
	}
	public String getNeedName() {
		return needName;
	}
	public String getNeedPhone() {
		return needPhone;
	}
	public String getNeedPin() {
		return needPin;
	}
	public String getNeedSms() {
		return needSms;
	}
	public String getPerCardAmount() {
		return perCardAmount;
	}
	public String getSentFields() {
		return sentFields;
	}
	public String getTractId() {
		return tractId;
	}
	public String getTransFields() {
		return transFields;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}
	public void setCardDayAmount(String cardDayAmount) {
		this.cardDayAmount = cardDayAmount;
	}
	public void setCardDayCount(String cardDayCount) {
		this.cardDayCount = cardDayCount;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setDefAccount(String defAccount) {
		this.defAccount = defAccount;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public void setLimitsDes(String limitsDes) {
		this.limitsDes = limitsDes;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNeedCVN2(String needCVN2) {
		this.needCVN2 = needCVN2;
	}
	public void setNeedCert(String needCert) {
		this.needCert = needCert;
	}
	public void setNeedCertNo(String needCertNo) {
		this.needCertNo = needCertNo;
	}
	public void setNeedExpired(String needExpired) {
		this.needExpired = needExpired;
	}
	public void setNeedName(String needName) {
		this.needName = needName;
	}
	public void setNeedPhone(String needPhone) {
		this.needPhone = needPhone;
	}
	public void setNeedPin(String needPin) {
		this.needPin = needPin;
	}
	public void setNeedSms(String needSms) {
		this.needSms = needSms;
	}
	public void setPerCardAmount(String perCardAmount) {
		this.perCardAmount = perCardAmount;
	}
	public void setSentFields(String sentFields) {
		this.sentFields = sentFields;
	}
	public void setTractId(String tractId) {
		this.tractId = tractId;
	}
	public void setTransFields(String transFields) {
		this.transFields = transFields;
	}
	@Override
	public String toString() {
		// Concatenates all twenty-five fields in declaration order as name=value pairs. An unset
		// field prints as null instead of being left out.
		return "PanBankBindItem [cardNo=" + cardNo + ", accountType=" + accountType + ", mobile=" + mobile + ", iconURL="
				+ iconURL + ", defAccount=" + defAccount + ", expireDate=" + expireDate + ", cacheId=" + cacheId
				+ ", cardType=" + cardType + ", bankNo=" + bankNo + ", tractId=" + tractId + ", bankName=" + bankName
				+ ", sentFields=" + sentFields + ", transFields=" + transFields + ", perCardAmount=" + perCardAmount
				+ ", cardDayAmount=" + cardDayAmount + ", cardDayCount=" + cardDayCount + ", limitsDes=" + limitsDes
				+ ", needCert=" + needCert + ", needCertNo=" + needCertNo + ", needSms=" + needSms + ", needCVN2="
				+ needCVN2 + ", needExpired=" + needExpired + ", needPin=" + needPin + ", needName=" + needName
				+ ", needPhone=" + needPhone + "]";
	}
}
