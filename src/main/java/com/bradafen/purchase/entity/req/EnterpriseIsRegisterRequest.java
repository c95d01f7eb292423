/*
 * Carries the mobile number and the type for the registration check, on top of the terminal and
 * application values passed to the base request. Both own fields stay null until set.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.baselib.entity.RequestBaseEntity;

/**
 * GetCompanyUserInfo.Req 请求: 查询用户是否注册并授权 (type 1 个人 / 2 企业)
 */
public class EnterpriseIsRegisterRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String mobile;
	private String type;

	public EnterpriseIsRegisterRequest(String terminalPhysicalNo, String application) {super(terminalPhysicalNo, application);}
	public String getMobile() {return mobile;}
	public void setMobile(String mobile) {this.mobile = mobile;}
	public String getType() {return type;}
	public void setType(String type) {this.type = type;}
}
