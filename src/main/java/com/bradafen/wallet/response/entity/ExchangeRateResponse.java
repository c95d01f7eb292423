/*
 * Wraps the list of exchange-rate entries. getExchangeRateList returns the stored ArrayList
 * itself, so a caller's edits change this response.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

public class ExchangeRateResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<HuiLvExchangeRateRsp> exchangeRateList;
	

	public ArrayList<HuiLvExchangeRateRsp> getExchangeRateList() {
		return exchangeRateList;
	}

	public void setExchangeRateList(
			ArrayList<HuiLvExchangeRateRsp> exchangeRateList) {
		this.exchangeRateList = exchangeRateList;
	}
	
	
	
}
