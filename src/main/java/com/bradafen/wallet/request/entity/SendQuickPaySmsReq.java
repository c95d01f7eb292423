/*
 * Asks for a quick-payment SMS code for one bank card and amount. The user, phone, bank, card and
 * tract values are strings set after construction.
 */
package com.bradafen.wallet.request.entity;

/**
 * 快捷支付短信 (SendQuickPaySmsSign.Req).
 */
public class SendQuickPaySmsReq extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String phone;
	private String bankNo;
	private String cardNo;
	private String cardType;
	/**
	 * The same field name appears in QuickPayInfos and AccountBalanceResponse. This class only
	 * holds the value and does not check it.
	 */
	private String tractId;
	/**
	 * The amount is text, while QuickPayInfos.amount is an int. A caller moving values between the
	 * two has to convert, for example the int 100 to the string "100".
	 */
	private String transAmt;

	public SendQuickPaySmsReq(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getPhone() {
		return phone;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public String getTractId() {
		return tractId;
	}

	public String getTransAmt() {
		return transAmt;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setTractId(String tractId) {
		this.tractId = tractId;
	}

	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}

}
