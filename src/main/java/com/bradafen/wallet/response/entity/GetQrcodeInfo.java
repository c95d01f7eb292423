/*
 * Carries the card details returned for a QR code: CVV2, expiration date, track-2 data and an
 * extra message text, each a String stored as given with no checks.
 */
package com.bradafen.wallet.response.entity;

public class GetQrcodeInfo extends ResponseBaseEntity{
	private static final long serialVersionUID = 1L;
	private String CVV2;//参考信息：3位
	private String ExpirationDate;
	private String Track2Info;//参考信息：不固定长度
	private String msgExt;//参考信息：充值金额
	
	public String getCVV2() {
		return CVV2;
	}
	public String getExpirationDate() {
		return ExpirationDate;
	}
	public String getMsgExt() {
		return msgExt;
	}
	public String getTrack2Info() {
		return Track2Info;
	}
	/**
	 * The parameter name differs from the field CVV2 only in case, so the plain assignment reaches
	 * the field without this.
	 */
	public void setCVV2(String cVV2) {
		CVV2 = cVV2;
	}
	public void setExpirationDate(String expirationDate) {
		ExpirationDate = expirationDate;
	}
	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}
	public void setTrack2Info(String track2Info) {
		Track2Info = track2Info;
	}
	
}
