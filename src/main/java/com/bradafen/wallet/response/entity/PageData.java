/*
 * Describes one order in the order list, an element of GetOrdersBusinessResp.pageData. The
 * identifiers, date, tracking number and contact details are Strings, the type, status, payment
 * and delivery codes are ints, and the fees and prices are floats. Unset ints read 0 and unset
 * floats read 0.0, so a missing value cannot be told apart from a real zero.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 订单列表的一项.
 */
public class PageData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderCode;
	private String orderDate;
	/**
	 * The six int fields hold codes whose meanings are not defined here; the reader maps them to
	 * text.
	 */
	private int orderType;
	private int orderStatus;
	private int payStatus;
	private int payMode;
	private int deliverMode;
	private int deliverStatus;
	private String deliverNo;
	/**
	 * The fees and prices are float, which keeps about seven significant digits in binary, so a
	 * value such as 0.1 is not stored exactly. Printing one with many decimals, or summing many of
	 * them, can show rounding, for example 0.1f widened to double prints as 0.10000000149011612.
	 */
	private float deliverFee;
	private float cardTotalPrice;
	private float cost;
	private String linkMan;
	private String companyName;

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public int getOrderType() {
		return orderType;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public int getPayMode() {
		return payMode;
	}

	public int getDeliverMode() {
		return deliverMode;
	}

	public int getDeliverStatus() {
		return deliverStatus;
	}

	public String getDeliverNo() {
		return deliverNo;
	}

	public float getDeliverFee() {
		return deliverFee;
	}

	public float getCardTotalPrice() {
		return cardTotalPrice;
	}

	public float getCost() {
		return cost;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}

	public void setDeliverMode(int deliverMode) {
		this.deliverMode = deliverMode;
	}

	public void setDeliverStatus(int deliverStatus) {
		this.deliverStatus = deliverStatus;
	}

	public void setDeliverNo(String deliverNo) {
		this.deliverNo = deliverNo;
	}

	public void setDeliverFee(float deliverFee) {
		this.deliverFee = deliverFee;
	}

	public void setCardTotalPrice(float cardTotalPrice) {
		this.cardTotalPrice = cardTotalPrice;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

}
