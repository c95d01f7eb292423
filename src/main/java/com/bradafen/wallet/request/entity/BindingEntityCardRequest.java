/*
 * Request body for binding a card. The caller passes the service id and method name to the base,
 * then fills card number, merchant number, user id, CVN and password through setters.
 */
package com.bradafen.wallet.request.entity;

public class BindingEntityCardRequest extends RequestBaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	private String cardNo;//卡号
	private String transMerId;//商户号
	private String userId;//福卡用户的idcard
	/**
	 * The length and digit rules in the note are not checked here, so callers must apply them
	 * before setting the value.
	 */
	private String cvn;//3位数字 无连续有序数字
	private String password;//密码 中添加上取出的标识符
    public BindingEntityCardRequest(String serviceId, String methodName) {
		super(serviceId, methodName);
	}
	
	public String getCardNo() {
		return cardNo;
	}
	public String getCvn() {
		return cvn;
	}
	public String getPassword() {
		return password;
	}
	public String getTransMerId() {
		return transMerId;
	}
	public String getUserId() {
		return userId;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCvn(String cvn) {
		this.cvn = cvn;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setTransMerId(String transMerId) {
		this.transMerId = transMerId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}


}
