/*
 * Describes one utility payment record: the paying company's id and name, province, charge type,
 * the key charged, the amount, the account holder's name and the deal date. Every field is a
 * String stored as received, so amounts and dates need parsing by whoever reads them.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 一条缴费记录.
 */
public class LifeDetailQueryRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String corpId;
	private String corpName;
	private String province;
	private String chargeType;
	/**
	 * corpId and chargeKey carry the same names as fields of PaymentQueryRsp.
	 */
	private String chargeKey;
	/**
	 * chargeAmount is a String here, unlike PaymentQueryRsp.payAmount, which is a BigDecimal, so
	 * the two cannot be compared without parsing this one first.
	 */
	private String chargeAmount;
	private String chargeCustomName;
	private String chargeDealDate;

	public String getCorpId() {
		return corpId;
	}

	public String getCorpName() {
		return corpName;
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

	public String getChargeAmount() {
		return chargeAmount;
	}

	public String getChargeCustomName() {
		return chargeCustomName;
	}

	public String getChargeDealDate() {
		return chargeDealDate;
	}

	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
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

	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public void setChargeCustomName(String chargeCustomName) {
		this.chargeCustomName = chargeCustomName;
	}

	public void setChargeDealDate(String chargeDealDate) {
		this.chargeDealDate = chargeDealDate;
	}

}
