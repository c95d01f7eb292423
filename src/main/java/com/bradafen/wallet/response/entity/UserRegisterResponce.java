/*
 * Returns the new user's id and a private key string from registration, both stored as given and
 * returned unchanged.
 */
package com.bradafen.wallet.response.entity;

/**
 * 用户注册
 */
public class UserRegisterResponce extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String privateKey;

	public String getPrivateKey() {
		return privateKey;
	}

	public String getUserId() {
		return userId;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
