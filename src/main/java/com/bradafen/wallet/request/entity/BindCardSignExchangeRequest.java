/*
 * Carries an E-code exchange request: the code, a mobile number and a device fingerprint. Each is
 * a String that is null until its setter is called, alongside the terminal number and application
 * given to RequestBaseEntity.
 */
package com.bradafen.wallet.request.entity;

/**
 * E码兑换 (BindCardSignExchange.Req).
 */
public class BindCardSignExchangeRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String fkeCode;
	private String mobile;
	private String deviceFinger;

	public BindCardSignExchangeRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getFkeCode() {
		return fkeCode;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDeviceFinger() {
		return deviceFinger;
	}

	public void setFkeCode(String fkeCode) {
		this.fkeCode = fkeCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setDeviceFinger(String deviceFinger) {
		this.deviceFinger = deviceFinger;
	}

}
