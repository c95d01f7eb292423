/*
 * Holds one card style: its id and picture URL. Both are plain Serializable strings with no
 * checks, and unset values stay null.
 */
package com.bradafen.purchase.entity.rsp;

import java.io.Serializable;

/**
 * 卡样列表 (CardStyleList) 中的一个卡样
 */
public class CardStyleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String cardPicUrl;

	public String getId() {return id;}
	public void setId(String id) {this.id = id;}
	public String getCardPicUrl() {return cardPicUrl;}
	public void setCardPicUrl(String cardPicUrl) {this.cardPicUrl = cardPicUrl;}
}
