/*
 * Asks for the BIN data of one card on behalf of a user. Both fields are Strings that are null
 * until set, and the constructor forwards its two values to RequestBaseEntity.
 */
package com.bradafen.wallet.request.entity;

/**
 * 查询卡BIN (GetCardBin.Req).
 */
public class GetCardBinRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String cardNo;

	public GetCardBinRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

}
