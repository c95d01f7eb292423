/*
 * Page configuration reply with two String flags, isPushPerson and isFundManage, that decide which
 * entries are shown. No parsing or defaults are applied here, and unset flags stay null.
 */
package com.bradafen.wallet.response.entity;

/**
 * 用户页面配置返回 (UserPageConfig.Req); "1" shows the entry.
 */
public class UserPageConfigResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String isPushPerson;
	private String isFundManage;

	public String getIsPushPerson() {
		return isPushPerson;
	}

	public String getIsFundManage() {
		return isFundManage;
	}

	public void setIsPushPerson(String isPushPerson) {
		this.isPushPerson = isPushPerson;
	}

	public void setIsFundManage(String isFundManage) {
		this.isFundManage = isFundManage;
	}

}
