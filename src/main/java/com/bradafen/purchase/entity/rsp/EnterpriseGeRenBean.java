/*
 * Holds the personal registration result as a status string and a user id. Because the status is
 * text, it is compared as the strings "1" or "2".
 */
package com.bradafen.purchase.entity.rsp;

import com.bradafen.baselib.entity.ResponseBaseEntity;

/**
 * PersonalRegist.Req 响应: status 1 审核中, 2 通过
 */
public class EnterpriseGeRenBean extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String status;
	private String userId;

	public String getStatus() {return status;}
	public void setStatus(String status) {this.status = status;}
	public String getUserId() {return userId;}
	public void setUserId(String userId) {this.userId = userId;}
}
