/*
 * Returns one value for the card BIN lookup, bankType, as a String; it is null until setBankType
 * runs.
 */
package com.bradafen.wallet.response.entity;

/**
 * 卡BIN查询返回 (GetCardBin.Req).
 */
public class GetCardBinResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String bankType;

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

}
