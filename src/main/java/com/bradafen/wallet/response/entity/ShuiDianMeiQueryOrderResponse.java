/*
 * Holds the result of a bill query as nine text fields, including its own respCode and respDesc,
 * since it extends no response base class. Its only constructor takes all nine values, so every
 * instance starts fully supplied, and the setters allow later changes.
 */
package com.bradafen.wallet.response.entity;

public class ShuiDianMeiQueryOrderResponse {
	
	/**
	 * The fields have no access modifier, so other classes in this package can read and write them
	 * directly, bypassing the accessors.
	 */
	String chargeContactId;  //账单用户ID     客户户号(或合同号)
	String sourceRequestId ;//本地请求ID
	/**
	 * payAmount and balance are text, so any arithmetic on them needs parsing first.
	 */
	String payAmount ;//本次缴费金额
	String chargeStartDate;  //账单开始时间
	String chargeEndDate ;//账单结束时间
	String chargeCustomName ;//用户姓名
	String balance ;//存在款金额
	
	String respCode ;//响应码
	String respDesc ;//响应信息
	
	/**
	 * All arguments are positional Strings, so swapping two of them, such as the start and end
	 * dates, still compiles. Keep call sites in this order.
	 */
	public ShuiDianMeiQueryOrderResponse(String chargeContactId,
			String sourceRequestId, String payAmount, String chargeStartDate,
			String chargeEndDate, String chargeCustomName, String balance,
			String respCode, String respDesc) {
		super();
		this.chargeContactId = chargeContactId;
		this.sourceRequestId = sourceRequestId;
		this.payAmount = payAmount;
		this.chargeStartDate = chargeStartDate;
		this.chargeEndDate = chargeEndDate;
		this.chargeCustomName = chargeCustomName;
		this.balance = balance;
		this.respCode = respCode;
		this.respDesc = respDesc;
	}

	public String getBalance() {
		return balance;
	}

	public String getChargeContactId() {
		return chargeContactId;
	}
	public String getChargeCustomName() {
		return chargeCustomName;
	}


	public String getChargeEndDate() {
		return chargeEndDate;
	}

	public String getChargeStartDate() {
		return chargeStartDate;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public String getRespCode() {
		return respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public String getSourceRequestId() {
		return sourceRequestId;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setChargeContactId(String chargeContactId) {
		this.chargeContactId = chargeContactId;
	}

	public void setChargeCustomName(String chargeCustomName) {
		this.chargeCustomName = chargeCustomName;
	}

	public void setChargeEndDate(String chargeEndDate) {
		this.chargeEndDate = chargeEndDate;
	}

	public void setChargeStartDate(String chargeStartDate) {
		this.chargeStartDate = chargeStartDate;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public void setSourceRequestId(String sourceRequestId) {
		this.sourceRequestId = sourceRequestId;
	}
	
	
	

	
	
}
