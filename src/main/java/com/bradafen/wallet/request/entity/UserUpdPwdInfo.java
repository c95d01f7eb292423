/*
 * Changes the login password. It holds the user, the old password, and the new one twice, each a
 * plain string.
 */
package com.bradafen.wallet.request.entity;

/**
 * 修改登录密码 (UserUpdPwd.Req).
 */
public class UserUpdPwdInfo extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String password;
	private String newPassWord;
	/**
	 * The repeat entry. This class does not check that it equals newPassWord.
	 */
	private String newPassWord1;

	public UserUpdPwdInfo(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public String getNewPassWord() {
		return newPassWord;
	}

	public String getNewPassWord1() {
		return newPassWord1;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNewPassWord(String newPassWord) {
		this.newPassWord = newPassWord;
	}

	public void setNewPassWord1(String newPassWord1) {
		this.newPassWord1 = newPassWord1;
	}

}
