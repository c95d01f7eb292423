package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * The list is declared as ArrayList rather than List, so the setter needs that concrete type. Null
 * until set.
 */
public class CardStyleListResponse extends ResponseBaseEntity {
	private static final long serialVersionUID = 1L;
	
	private ArrayList<CardStyleList> cardStyleList;
	public ArrayList<CardStyleList> getCardStyleList() {
		return cardStyleList;
	}

	public void setCardStyleList(ArrayList<CardStyleList> cardStyleList) {
		this.cardStyleList = cardStyleList;
	}

	
}
