/*
 * Carries the reply to a card-BIN lookup: card type, bank number and name, per-card and daily
 * limits, a limits description and a set of need* text flags. The same eighteen fields, by name
 * and type, appear in PanBankBindItem, so a lookup result can be moved onto a bound-card record
 * field by field. Accessors are plain and unchecked, and any field that is never filled stays
 * null.
 */
package com.bradafen.wallet.response.entity;

public class QueryCardBinResponse extends ResponseBaseEntity {
	/**
	 * A fixed version id lets serialized copies still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	private String cardType;
	private String bankNo;
	private String tractId;
	private String bankName;
	/**
	 * sentFields and transFields are single strings, and any structure inside them is not parsed
	 * here.
	 */
	private String sentFields;
	private String transFields;
	/**
	 * Limits are held as strings. Callers parse them and must cope with null or non-numeric
	 * values, since nothing here validates them.
	 */
	private String perCardAmount;
	private String cardDayAmount;
	private String cardDayCount;
	private String limitsDes;
	/**
	 * Each need* value is text rather than a boolean, and no accepted values are enforced here.
	 * Every reader must agree on the encoding with whoever fills the object.
	 */
	private String needCert;
	private String needCertNo;
	private String needSms;
	private String needCVN2;
	private String needExpired;
	private String needPin;
	private String needName;
	private String needPhone;
	public String getBankName() {
		return bankName;
	}
	public String getBankNo() {
		return bankNo;
	}
	public String getCardDayAmount() {
		return cardDayAmount;
	}
	public String getCardDayCount() {
		return cardDayCount;
	}
	public String getCardType() {
		return cardType;
	}
	public String getLimitsDes() {
		return limitsDes;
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
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public void setCardDayAmount(String cardDayAmount) {
		this.cardDayAmount = cardDayAmount;
	}
	public void setCardDayCount(String cardDayCount) {
		this.cardDayCount = cardDayCount;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setLimitsDes(String limitsDes) {
		this.limitsDes = limitsDes;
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
		// Lists only this class's eighteen fields, in declaration order. It does not call
		// super.toString(), so state inherited from ResponseBaseEntity never appears, and unset
		// fields print as null.
		return "QueryCardBinResponse [cardType=" + cardType + ", bankNo=" + bankNo + ", tractId=" + tractId
				+ ", bankName=" + bankName + ", sentFields=" + sentFields + ", transFields=" + transFields
				+ ", perCardAmount=" + perCardAmount + ", cardDayAmount=" + cardDayAmount + ", cardDayCount="
				+ cardDayCount + ", limitsDes=" + limitsDes + ", needCert=" + needCert + ", needCertNo=" + needCertNo
				+ ", needSms=" + needSms + ", needCVN2=" + needCVN2 + ", needExpired=" + needExpired + ", needPin="
				+ needPin + ", needName=" + needName + ", needPhone=" + needPhone + "]";
	}
	
	
	
}
