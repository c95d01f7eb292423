/*
 * Carries the scanned QR code content as one string, with no parsing or checks; it stays null
 * until setQrCodeStr is called.
 */
package com.bradafen.wallet.request.entity;

/**
 * 扫码查询商户信息 (QueryMrchInfo.Req).
 */
public class QueryMrchInfo extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String qrCodeStr;

	public QueryMrchInfo(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getQrCodeStr() {
		return qrCodeStr;
	}

	public void setQrCodeStr(String qrCodeStr) {
		this.qrCodeStr = qrCodeStr;
	}

}
