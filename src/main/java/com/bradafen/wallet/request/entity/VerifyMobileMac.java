/*
 * Checks an SMS code for a phone number. macType is a free string that is sent along as set and is
 * not checked here.
 */
package com.bradafen.wallet.request.entity;

/**
 * 校验短信验证码 (VerifyMobileMac.Req).
 */
public class VerifyMobileMac extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String macType;
	private String mobileNum;
	private String mobileMac;

	public VerifyMobileMac(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getMacType() {
		return macType;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getMobileMac() {
		return mobileMac;
	}

	public void setMacType(String macType) {
		this.macType = macType;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

}
