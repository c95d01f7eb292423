/*
 * Updates the push token for a user and device fingerprint. The three strings are set separately
 * after construction, and none is checked against another.
 */
package com.bradafen.wallet.request.entity;

/**
 * 推送token更新 (PushTokenUpdate.Req).
 */
public class UserPushTokenUpdate extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String token;
	private String deviceFinger;

	public UserPushTokenUpdate(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getDeviceFinger() {
		return deviceFinger;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setDeviceFinger(String deviceFinger) {
		this.deviceFinger = deviceFinger;
	}

}
