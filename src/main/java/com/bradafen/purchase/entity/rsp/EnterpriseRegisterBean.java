/*
 * Holds the company registration result: a status string, user id, company id and company name.
 * The status is text, so it is compared as "1" or "2". The ids stay null until set.
 */
package com.bradafen.purchase.entity.rsp;

import com.bradafen.baselib.entity.ResponseBaseEntity;

/**
 * RegistCompany.Req 响应: status 1 审核中, 2 通过; 通过时带用户和公司编号
 */
public class EnterpriseRegisterBean extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String status;
	private String userId;
	private String companyId;
	private String companyName;

	public String getStatus() {return status;}
	public void setStatus(String status) {this.status = status;}
	public String getUserId() {return userId;}
	public void setUserId(String userId) {this.userId = userId;}
	public String getCompanyId() {return companyId;}
	public void setCompanyId(String companyId) {this.companyId = companyId;}
	public String getCompanyName() {return companyName;}
	public void setCompanyName(String companyName) {this.companyName = companyName;}
}
