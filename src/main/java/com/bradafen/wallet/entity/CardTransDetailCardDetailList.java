/*
 * Holds one transaction record from a card's transaction detail list as plain string fields, each
 * read and written through a matching getter and setter with no checks or conversion. Values such
 * as the amount and the transaction time stay as text, so any parsing or formatting is left to the
 * caller.
 */
package com.bradafen.wallet.entity;

/**
 * 交易记录详情列表
 * 
 */
public class CardTransDetailCardDetailList {

	/**
	 * 批次号
	 */
	private String batchNo;
	/**
	 * 商户号
	 */
	private String merchantNo;
	/**
	 * 终端号
	 */
	private String terminalNo;
	/**
	 * 流水号
	 */
	private String serialNo;
	/**
	 * 终端POS
	 */
	private String terminalPos;
	/**
	 * 交易时间
	 */
	private String transDate;
	/**
	 * 商户名称
	 */
	private String merchantName;
	/**
	 * 交易金额
	 */
	private String amount;
	/**
	 * 交易类型
	 */
	private String transType;

	/**
	 * 参考号
	 */
	private String refNo;

	/**
	 * The amount is returned exactly as it was set; nothing here checks that it is a number or
	 * fixes its scale, so callers that add or compare amounts must parse it themselves.
	 */
	public String getAmount() {
		return amount;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public String getRefNo() {
		return refNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public String getTerminalPos() {
		return terminalPos;
	}

	/**
	 * The transaction time is plain text, so its format is whatever the setter was given.
	 */
	public String getTransDate() {
		return transDate;
	}

	public String getTransType() {
		return transType;
	}

	/**
	 * Stores the value unchanged; null is accepted and simply kept in the field.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public void setTerminalPos(String terminalPos) {
		this.terminalPos = terminalPos;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

}
