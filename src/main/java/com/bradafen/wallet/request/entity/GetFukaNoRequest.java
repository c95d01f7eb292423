/*
 * Request body carrying only a user id, under a caller-chosen service id and method name.
 */
package com.bradafen.wallet.request.entity;

public class GetFukaNoRequest extends RequestBaseEntity{

	private String userId;

	public GetFukaNoRequest(String serviceId, String methodName) {
		super(serviceId, methodName);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
