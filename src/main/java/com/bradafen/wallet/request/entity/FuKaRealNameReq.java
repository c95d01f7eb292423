/*
 * Carries a real-name registration for one card: the card number plus the holder's name, ID number
 * and mobile. All four are Strings that start null and are stored exactly as set.
 */
package com.bradafen.wallet.request.entity;

/**
 * 福卡实名 (FukaRealName.Req).
 */
public class FuKaRealNameReq extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String cardNo;
	private String name;
	/**
	 * idNo is kept as text, with no length or checksum test.
	 */
	private String idNo;
	private String mobile;

	public FuKaRealNameReq(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getName() {
		return name;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
