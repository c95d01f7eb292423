/*
 * Wraps one list of card styles that two getters return. A value stored by setCardStyleList is
 * seen under either name, and a change made through one getter shows through both.
 */
package com.bradafen.wallet.response.entity;

import com.bradafen.purchase.entity.rsp.CardStyleList;

import java.util.ArrayList;

public class CardStyleListResponse extends ResponseBaseEntity {
	private static final long serialVersionUID = 1L;
	
	private ArrayList<CardStyleList> cardStyleList;
	/** The same list, under the name the CardStyleListByCardType.Req caller uses. */
	public ArrayList<CardStyleList> getCardStyleByTypeList() {
		return cardStyleList;
	}
	public ArrayList<CardStyleList> getCardStyleList() {
		return cardStyleList;
	}

	public void setCardStyleList(ArrayList<CardStyleList> cardStyleList) {
		this.cardStyleList = cardStyleList;
	}

	
}
