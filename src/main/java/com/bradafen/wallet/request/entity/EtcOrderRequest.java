/*
 * Holds an order-creation request as String fields: the user, a title and content, the goods type,
 * merchant identifiers with the merchant's own order id, time and amount, and the recharge target
 * phone, amount and card. Values go in through setters and come out unchanged through getters;
 * nothing here validates, formats or links them.
 */
package com.bradafen.wallet.request.entity;

/**
 * 下单 (CreateOrderSign.Req) for ETC and scan orders.
 */
public class EtcOrderRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String title;
	private String content;
	private String goodsType;
	/**
	 * merNo and merchantInfoRecordId are two separate merchant identifiers; this class does not
	 * check that they agree.
	 */
	private String merNo;
	private String merchantInfoRecordId;
	private String merchantOrderId;
	private String merchantOrderTime;
	/**
	 * merchantOrderAmt and rechargeAmt are independent Strings; no code here compares them or
	 * converts either to a number.
	 */
	private String merchantOrderAmt;
	private String merchantUserId;
	/**
	 * phoneNum and rechargeCardNo name the recharge target; either may be left null, since no
	 * setter or constructor requires them.
	 */
	private String phoneNum;
	private String rechargeAmt;
	private String rechargeCardNo;
	/**
	 * notifyUrl is stored as given, without any URL parsing.
	 */
	private String notifyUrl;

	/**
	 * Every instance must be built with the terminal number and application, which are handed
	 * unchanged to RequestBaseEntity.
	 */
	public EtcOrderRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getMerNo() {
		return merNo;
	}

	public String getMerchantInfoRecordId() {
		return merchantInfoRecordId;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}

	public String getMerchantUserId() {
		return merchantUserId;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getRechargeAmt() {
		return rechargeAmt;
	}

	public String getRechargeCardNo() {
		return rechargeCardNo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setMerNo(String merNo) {
		this.merNo = merNo;
	}

	public void setMerchantInfoRecordId(String merchantInfoRecordId) {
		this.merchantInfoRecordId = merchantInfoRecordId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public void setMerchantOrderAmt(String merchantOrderAmt) {
		this.merchantOrderAmt = merchantOrderAmt;
	}

	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setRechargeAmt(String rechargeAmt) {
		this.rechargeAmt = rechargeAmt;
	}

	public void setRechargeCardNo(String rechargeCardNo) {
		this.rechargeCardNo = rechargeCardNo;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

}
