/*
 * Collects the details of one payment so they can be handed from screen to screen: the flow tag,
 * type, parent payment id, order number, times, price and amount, merchant name, member id, style,
 * an ETC order id and a selected delivery address. Only tags is an int; the other twelve fields
 * are Strings stored as received.
 */
package com.bradafen.wallet.response.entity;

/**
 * 支付结果, passed between the pay screens ("allResponse") and to FKPaySuccessActivity. tags tells which flow it is.
 */
public class PayAllResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * An unset tag reads 0, so a receiver sees the same value as when a sender sets 0 on purpose.
	 */
	private int tags;
	private String type;
	private String payParentId;
	private String orderNo;
	private String orderTime;
	private String createTime;
	/**
	 * orderPrice and amt are separate Strings; nothing here ties one to the other or parses either
	 * of them.
	 */
	private String orderPrice;
	private String amt;
	private String merName;
	private String memberId;
	private String style;
	private String etcOrderId;
	/**
	 * The field keeps its m prefix, so its accessors are getmSelectedDevAddr and
	 * setmSelectedDevAddr, with a lowercase m right after get and set.
	 */
	private String mSelectedDevAddr;

	public int getTags() {
		return tags;
	}

	public String getType() {
		return type;
	}

	public String getPayParentId() {
		return payParentId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public String getAmt() {
		return amt;
	}

	public String getMerName() {
		return merName;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getStyle() {
		return style;
	}

	public String getEtcOrderId() {
		return etcOrderId;
	}

	public String getmSelectedDevAddr() {
		return mSelectedDevAddr;
	}

	public void setTags(int tags) {
		this.tags = tags;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPayParentId(String payParentId) {
		this.payParentId = payParentId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setEtcOrderId(String etcOrderId) {
		this.etcOrderId = etcOrderId;
	}

	public void setmSelectedDevAddr(String mSelectedDevAddr) {
		this.mSelectedDevAddr = mSelectedDevAddr;
	}

}
