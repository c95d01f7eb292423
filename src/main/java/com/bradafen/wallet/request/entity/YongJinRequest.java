/*
 * Carries only a user id. The same object type serves both the total-bonus and the total-client
 * queries.
 */
package com.bradafen.wallet.request.entity;

/**
 * 佣金/客户总数查询 (GetTotalBonus.Req, GetTotalClient.Req).
 */
public class YongJinRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;

	public YongJinRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
