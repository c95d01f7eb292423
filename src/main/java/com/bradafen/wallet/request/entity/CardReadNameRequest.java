/*
 * Wraps the single card number for a real-name lookup; the constructor's two values go to
 * RequestBaseEntity, and cardNo stays null until set.
 */
package com.bradafen.wallet.request.entity;

/**
 * 福卡实名查询 (CardRealName.Req).
 */
public class CardReadNameRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	public CardReadNameRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

}
