/*
 * Real-name verification request body: the base request fields plus the user id, real name and ID
 * card number, which callers fill through the setters after construction.
 */
package com.bradafen.wallet.response.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;

/**
 * 实名认证请求 (CertificationRealName.Req, MemberRealName.Req). It lives in this package but is sent
 * as a request.
 */
public class UserCertificationRealName extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String realName;
	private String idCardNo;

	/**
	 * Passes the terminal number and application straight to RequestBaseEntity, and the three
	 * identity fields stay null until their setters are called.
	 */
	public UserCertificationRealName(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getRealName() {
		return realName;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
}
