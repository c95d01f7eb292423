/*
 * Carries a service fee rate as a primitive float, which is 0 when never set, and a card
 * settlement limit kept as a String, beside the inherited reply fields.
 */
package com.bradafen.wallet.response.entity;

public class GetServiceFeeRateResponse extends ResponseBaseEntity {
	private static final long serialVersionUID = 1L;
	private float feeRate;// 服务费率
	private String limietPrice;// 卡部分结算限额

	public float getFeeRate() {
		return feeRate;
	}

	public String getLimietPrice() {
		return limietPrice;
	}

	public void setFeeRate(float feeRate) {
		this.feeRate = feeRate;
	}

	public void setLimietPrice(String limietPrice) {
		this.limietPrice = limietPrice;
	}
}
