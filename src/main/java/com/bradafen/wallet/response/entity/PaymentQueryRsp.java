/*
 * Describes one outstanding bill: the company id, charge key, a pre-charge flag, four extra values
 * s1 to s4, a contact id, the holder's name, the billing period, a balance and the amount to pay.
 * Only payAmount is a BigDecimal; the rest are Strings kept as received.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 一张待缴账单.
 */
public class PaymentQueryRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String corpId;
	private String chargeKey;
	/**
	 * isPreChargeType is a String flag, not a boolean, so it is compared as text; its values are
	 * not defined here.
	 */
	private String isPreChargeType;
	/**
	 * s1 to s4 are passed through unchanged; nothing in this class reads or combines them.
	 */
	private String s1;
	private String s2;
	private String s3;
	private String s4;
	private String chargeContactId;
	private String chargeCustomName;
	private String chargeStartDate;
	private String chargeEndDate;
	/**
	 * balance is a String while payAmount is a BigDecimal, so comparing them needs balance parsed
	 * first, for example with new BigDecimal(balance), which throws NumberFormatException on
	 * non-numeric text.
	 */
	private String balance;
	/**
	 * BigDecimal keeps decimal amounts exact, so 0.10 stays 0.10 rather than a binary
	 * approximation. Its equals also compares scale, so 1.0 and 1.00 are unequal, while compareTo
	 * returns 0 for them.
	 */
	private BigDecimal payAmount;

	public String getCorpId() {
		return corpId;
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

	public void setCorpId(String corpId) {
		this.corpId = corpId;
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

	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}

}
