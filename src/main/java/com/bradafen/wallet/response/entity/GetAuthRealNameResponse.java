/*
 * Returns the real-name record: the customer's name and certificate number, both Strings stored as
 * received and null until set.
 */
package com.bradafen.wallet.response.entity;

/**
 * 实名信息返回 (GetAuthRealName.Req).
 */
public class GetAuthRealNameResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String customName;
	private String certNo;

	public String getCustomName() {
		return customName;
	}

	public String getCertNo() {
		return certNo;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

}
