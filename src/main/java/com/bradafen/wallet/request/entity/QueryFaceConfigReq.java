/*
 * Sends a face-configuration query for one phone number. The phone is set after construction, and
 * the constructor only forwards the terminal number and application.
 */
package com.bradafen.wallet.request.entity;

/**
 * 人脸配置查询 (QueryFaceConfig.Req).
 */
public class QueryFaceConfigReq extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String phone;

	public QueryFaceConfigReq(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
