/*
 * Asks for the paying units that match a province and charge type for a user. corpId can narrow
 * the search. Every field is a string left null until set.
 */
package com.bradafen.wallet.request.entity;

/**
 * 缴费单位查询 (CompanyQuery.Req).
 */
public class SDMQueryRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String province;
	private String chargeType;
	private String corpId;

	public SDMQueryRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getProvince() {
		return province;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getCorpId() {
		return corpId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}

}
