/*
 * Carries the result of a payment: the bank's date, serial and receipt numbers, the card used, and
 * the order's number, price, paid amount and creation time, on top of whatever ResponseBaseEntity
 * holds. Each accessor reads or writes one field without checks, so unset fields are null.
 */
package com.bradafen.wallet.response.entity;

public class PayResultResponse extends ResponseBaseEntity {
	private static final long serialVersionUID = 1L;

	private String bankAcctDate; //商户订单日期
	private String bankBillNo; //银行交易流水号
	private String bankReceiptNo; //银行交易凭证号
	private String cardNo;//卡号
	private String chargeKey;
	private String createTime;
	private String orderNo;
	/**
	 * orderPrice and payAmount are both text, so comparing them needs parsing first. They are
	 * stored separately, so a price and a paid amount that differ both stay visible.
	 */
	private String orderPrice;
	private String payAmount;
	public String getBankAcctDate() {
		return bankAcctDate;
	}
	public String getBankBillNo() {
		return bankBillNo;
	}
	public String getBankReceiptNo() {
		return bankReceiptNo;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getChargeKey() {
		return chargeKey;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setBankAcctDate(String bankAcctDate) {
		this.bankAcctDate = bankAcctDate;
	}
	public void setBankBillNo(String bankBillNo) {
		this.bankBillNo = bankBillNo;
	}
	public void setBankReceiptNo(String bankReceiptNo) {
		this.bankReceiptNo = bankReceiptNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setChargeKey(String chargeKey) {
		this.chargeKey = chargeKey;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	
	
}
