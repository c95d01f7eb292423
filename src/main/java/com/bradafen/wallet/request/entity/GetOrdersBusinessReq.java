/*
 * Holds the filters and paging for an order list query: order code, two mobile numbers, status,
 * card type, a start and end time, a contact name, page size and current page. Every field is a
 * String that stays null unless its setter is called; this class applies no defaults and no
 * checks.
 */
package com.bradafen.wallet.request.entity;

/**
 * 订单列表 (GetOrdersBusiness.Req, CardEorderList.Req).
 */
public class GetOrdersBusinessReq extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String orderCode;
	/**
	 * mobile and userMobile are two distinct fields; this class neither copies one into the other
	 * nor requires both.
	 */
	private String mobile;
	private String userMobile;
	private String orderStatus;
	private String cardType;
	private String orderStartTime;
	private String orderEndTime;
	private String linkMan;
	/**
	 * pageSize and currentPage are Strings, unlike the int paging fields in FanYongJinRequest, so
	 * a non-numeric value is accepted here.
	 */
	private String pageSize;
	private String currentPage;

	public GetOrdersBusinessReq(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getOrderCode() {
		return orderCode;
	}

	public String getMobile() {
		return mobile;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getCardType() {
		return cardType;
	}

	public String getOrderStartTime() {
		return orderStartTime;
	}

	public String getOrderEndTime() {
		return orderEndTime;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setOrderStartTime(String orderStartTime) {
		this.orderStartTime = orderStartTime;
	}

	public void setOrderEndTime(String orderEndTime) {
		this.orderEndTime = orderEndTime;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

}
