/*
 * Reply carrying the SMS verification code in mobileMac, next to the inherited respCode and
 * respDesc.
 */
package com.bradafen.wallet.response.entity;

/**
 * 短信验证码返回 (GetSimpleMobileMac.Req).
 */
public class UserGetSimpleMobileMacResponce extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String mobileMac;

	public String getMobileMac() {
		return mobileMac;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

}
