/*
 * Holds the balance result with the bank and card details that come with it. Every value is text
 * that stays null until set.
 */
package com.bradafen.wallet.response.entity;

/**
 * 账户余额 (AccountBalance.Req). balance is in fen.
 */
public class AccountBalanceResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * A String and not a number, so callers must parse it; new BigDecimal(balance) throws on null
	 * or non-numeric text.
	 */
	private String balance;
	private String bankNo;
	private String cardNo;
	private String cardType;
	private String tractId;

	public String getBalance() {
		return balance;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public String getTractId() {
		return tractId;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setTractId(String tractId) {
		this.tractId = tractId;
	}

}
