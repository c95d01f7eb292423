/*
 * Describes one bill query: the paying unit, the province, the charge type and key, and up to four
 * extra values. Each field is a string that starts as null. PayRequest carries fields with the
 * same names, so a later payment can reuse the values entered here when they are copied over.
 */
package com.bradafen.wallet.request.entity;

/**
 * 水电煤/话费账单查询 (PaymentQuerySign.Req).
 */
public class SDMQueryOrderRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String corpId;
	private String province;
	/**
	 * Free text. No list of allowed values is enforced in this class.
	 */
	private String chargeType;
	private String chargeKey;
	/**
	 * s1 to s4 have the same names as the ChargeField slots in CompanyQueryRsp; the slots a unit
	 * does not ask for can simply stay null.
	 */
	private String s1;
	private String s2;
	private String s3;
	private String s4;

	public SDMQueryOrderRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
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

}
