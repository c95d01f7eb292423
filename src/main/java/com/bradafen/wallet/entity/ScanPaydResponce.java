/*
 * Holds the scan-pay order fields read from the page: record id, merchant number and name, amount,
 * merchant order id and notify url. All are strings, so amt carries no unit or scale here and
 * callers must convert it themselves.
 */
package com.bradafen.wallet.entity;

import java.io.Serializable;

/**
 * 扫码支付订单信息, parsed from the page's JSON.
 */
public class ScanPaydResponce implements Serializable {

	private static final long serialVersionUID = 1L;

	private String recordId;
	private String merNo;
	private String amt;
	private String merOrderId;
	private String merName;
	private String notifyUrl;

	public String getRecordId() {
		return recordId;
	}

	public String getMerNo() {
		return merNo;
	}

	public String getAmt() {
		return amt;
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	public String getMerName() {
		return merName;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setMerNo(String merNo) {
		this.merNo = merNo;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

}
