/*
 * Carries one coupon as strings: id, name, code, amount, logo address, and the start and end of
 * validity. Nothing here parses the amount or dates, so callers convert them and must handle null
 * for any field the response lacks. Being Serializable, a whole coupon can travel as an intent
 * extra.
 */
package com.bradafen.wallet.entity;

import java.io.Serializable;

/**
 * 卡券列表的一项 (CouponsListResponce.couponUserList).
 */
public class CoupansBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private String productName;
	private String productCode;
	private String productAmount;
	private String logoAddr;
	private String validTimeStart;
	private String validTimeEnd;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductAmount() {
		return productAmount;
	}

	public String getLogoAddr() {
		return logoAddr;
	}

	public String getValidTimeStart() {
		return validTimeStart;
	}

	public String getValidTimeEnd() {
		return validTimeEnd;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductAmount(String productAmount) {
		this.productAmount = productAmount;
	}

	public void setLogoAddr(String logoAddr) {
		this.logoAddr = logoAddr;
	}

	public void setValidTimeStart(String validTimeStart) {
		this.validTimeStart = validTimeStart;
	}

	public void setValidTimeEnd(String validTimeEnd) {
		this.validTimeEnd = validTimeEnd;
	}

}
