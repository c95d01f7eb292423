/*
 * Wraps the card list response. cardItems has no default, so it is null when the response carries
 * no list.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.response.entity.ResponseBaseEntity;

import java.util.ArrayList;

/**
 * 福卡列表返回 (GetFKCardListWithBin.Req).
 */
public class FukaListResponce extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<FuKa> cardItems;

	public ArrayList<FuKa> getCardItems() {
		return cardItems;
	}

	public void setCardItems(ArrayList<FuKa> cardItems) {
		this.cardItems = cardItems;
	}

}
