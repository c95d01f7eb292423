/*
 * Asks for the page configuration of one mobile number. The number stays null until setMobile
 * runs.
 */
package com.bradafen.wallet.request.entity;

/**
 * 用户页面配置 (UserPageConfig.Req).
 */
public class UserPageConfigRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String mobile;

	public UserPageConfigRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
