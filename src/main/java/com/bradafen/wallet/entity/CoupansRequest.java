/*
 * Describes a coupon-user query request: the constructor hands the AppConfig service name and the
 * fixed method name "QueryCouponUser.Req" to the base request, and four string filters travel with
 * it.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

public class CoupansRequest extends RequestBaseEntity{
	private static final long serialVersionUID = 1L;
	/**
	 * Every instance is bound to this same method name; only the filter fields differ between
	 * requests.
	 */
	public CoupansRequest() {
		super(AppConfig.SERVICE_NAME, "QueryCouponUser.Req");
	}
	private String status;
	private String useRequired;
	private String userId;
	private String merNo;
	public String getMerNo() {
		return merNo;
	}
	public void setMerNo(String merNo) {
		this.merNo = merNo;
	}
	public String getStatus() {
		return status;
	}
	public String getUseRequired() {
		return useRequired;
	}
	public String getUserId() {
		return userId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUseRequired(String useRequired) {
		this.useRequired = useRequired;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
