/*
 * Carries the login check result in isExist, a String code rather than a boolean; it is null until
 * set.
 */
package com.bradafen.wallet.response.entity;

/**
 * 是否已登录返回.
 */
public class IsLoginResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String isExist;

	public String getIsExist() {
		return isExist;
	}

	public void setIsExist(String isExist) {
		this.isExist = isExist;
	}

}
