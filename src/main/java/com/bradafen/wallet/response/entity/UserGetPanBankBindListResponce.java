/*
 * Returns bound cards as a list of PanBankBindItem. The getter gives back the stored list itself,
 * and an unset list is null, not empty.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

public class UserGetPanBankBindListResponce extends ResponseBaseEntity {
	private static final long serialVersionUID = 1L;
	private ArrayList<PanBankBindItem> cardInfos;

	public ArrayList<PanBankBindItem> getCardInfos() {
		return cardInfos;
	}

	public void setCardInfos(ArrayList<PanBankBindItem> cardInfos) {
		this.cardInfos = cardInfos;
	}

}
