/*
 * Serializable record of one referral registration, keeping the referred phone number and the
 * registration time as text.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 推荐注册记录.
 */
public class Register implements Serializable {

	private static final long serialVersionUID = 1L;

	private String subPhone;
	/**
	 * The time is kept as a String, so any parsing or reformatting is left to the caller.
	 */
	private String registerTime;

	public String getSubPhone() {
		return subPhone;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public void setSubPhone(String subPhone) {
		this.subPhone = subPhone;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

}
