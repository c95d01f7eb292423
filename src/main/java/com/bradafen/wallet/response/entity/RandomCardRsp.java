/*
 * Returns a single card number as a String on top of the inherited fields; it is null until
 * setCardNo runs.
 */
package com.bradafen.wallet.response.entity;

/**
 * 随机卡号返回 (RandomCard.Req).
 */
public class RandomCardRsp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

}
