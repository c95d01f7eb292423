/*
 * Describes one electronic-card order, a row of the list held in
 * GetDianzikaOrdersBusinessRespData.listData. All five values are Strings stored as given, so the
 * amount, status and time need parsing by whoever reads them.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 电子卡订单列表的一项.
 */
public class FkDianzikaPageData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String orderAmount;
	private String bisnessType;
	/**
	 * status is a String code, and no set of its values is defined here, so the reader interprets
	 * it.
	 */
	private String status;
	private String createTime;

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getBisnessType() {
		return bisnessType;
	}

	public String getStatus() {
		return status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setBisnessType(String bisnessType) {
		this.bisnessType = bisnessType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
