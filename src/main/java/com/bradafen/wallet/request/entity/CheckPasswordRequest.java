/*
 * Request body carrying two password entries and a type, with the service and method names passed
 * to the base by the caller.
 */
package com.bradafen.wallet.request.entity;

public class CheckPasswordRequest extends RequestBaseEntity{

	private static final long serialVersionUID = 1L;
	private String passwordA;//第一次输入的密码
	private String passwordB;//第二次输入的密码
	/**
	 * Free-form string; no values are defined or checked here.
	 */
	private String type;
	
	public CheckPasswordRequest(String serviceId, String methodName) {
		super(serviceId, methodName);
	}

	public String getPasswordA() {
		return passwordA;
	}

	public String getPasswordB() {
		return passwordB;
	}

	public String getType() {
		return type;
	}

	public void setPasswordA(String passwordA) {
		this.passwordA = passwordA;
	}

	public void setPasswordB(String passwordB) {
		this.passwordB = passwordB;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Renders all three fields on one line, in declaration order.
	 */
	@Override
	public String toString() {
		return "CheckPasswordRequest [passwordA=" + passwordA + ", passwordB="
				+ passwordB + ", type=" + type + "]";
	}
	
	
	
}
