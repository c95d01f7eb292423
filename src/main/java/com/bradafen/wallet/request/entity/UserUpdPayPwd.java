/*
 * Changes the payment password. It holds the user, the current password, and the new one entered
 * twice. All four are plain strings that stay null until set.
 */
package com.bradafen.wallet.request.entity;

/**
 * 修改支付密码 (UserUpdPayPwd.Req).
 */
public class UserUpdPayPwd extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String payPassWord;
	private String newPayPassWord;
	/**
	 * Not compared with newPayPassWord here; any match check happens outside this class.
	 */
	private String newPayPassWord1;

	public UserUpdPayPwd(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getPayPassWord() {
		return payPassWord;
	}

	public String getNewPayPassWord() {
		return newPayPassWord;
	}

	public String getNewPayPassWord1() {
		return newPayPassWord1;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPayPassWord(String payPassWord) {
		this.payPassWord = payPassWord;
	}

	public void setNewPayPassWord(String newPayPassWord) {
		this.newPayPassWord = newPayPassWord;
	}

	public void setNewPayPassWord1(String newPayPassWord1) {
		this.newPayPassWord1 = newPayPassWord1;
	}

}
