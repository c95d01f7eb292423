/*
 * Holds the recharge result for one card: the card number and a String result code. A null
 * resultCode, which is what remains when it is never set, does not equal the success code.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 一张卡的充值结果; resultCode "0000" is success.
 */
public class LinefukaRechargeRspList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;
	private String resultCode;

	public String getCardNo() {
		return cardNo;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
