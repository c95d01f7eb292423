/*
 * A serializable pair of card number and face value, both kept as strings exactly as received;
 * nothing here checks or formats them.
 */
package com.bradafen.wallet.entity;

import java.io.Serializable;

/**
 * 赠送的一张电子卡: card number and face value, an element of GiftNewCard.cardList.
 */
public class Cards implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;
	private String cardMoney;

	public String getCardNo() {
		return cardNo;
	}

	public String getCardMoney() {
		return cardMoney;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardMoney(String cardMoney) {
		this.cardMoney = cardMoney;
	}

}
