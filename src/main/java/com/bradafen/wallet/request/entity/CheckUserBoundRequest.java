/*
 * Request body holding only a mobile number, sent under whatever service id and method name the
 * caller gives the base.
 */
package com.bradafen.wallet.request.entity;

public class CheckUserBoundRequest extends RequestBaseEntity{

	private static final long serialVersionUID = 1L;
	
	private String mobile;//用户手机号
	public CheckUserBoundRequest(String serviceId, String methodName) {
		super(serviceId, methodName);
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
