/*
 * Carries the mobile number and company name for the existing-company lookup. The constructor
 * passes the terminal number and application to the base request, and both own fields stay null
 * until set.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.baselib.entity.RequestBaseEntity;

/**
 * GetExactCompanyInfo.Req 请求: 按手机号和公司名称查询已有(存量)企业信息
 */
public class EnterpriseQiYeCunLiangRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String mobile;
	private String companyName;

	public EnterpriseQiYeCunLiangRequest(String terminalPhysicalNo, String application) {super(terminalPhysicalNo, application);}
	public String getMobile() {return mobile;}
	public void setMobile(String mobile) {this.mobile = mobile;}
	public String getCompanyName() {return companyName;}
	public void setCompanyName(String companyName) {this.companyName = companyName;}
}
