/*
 * Request body for a delivery-fee query, carrying the amount for one card and a same-city flag.
 */
package com.bradafen.wallet.request.entity;

public class GetDeliveryFeeRequest extends RequestBaseEntity{

	private static final long serialVersionUID = 1L;

	private int averageAmout;//有福金额,单张卡额度
	/**
	 * Left unset, this int reads as 0, which is neither 1 nor 2.
	 */
	private int isSameCity;//（1：同城，2：不同城）
	public GetDeliveryFeeRequest(String serviceId, String methodName) {
		super(serviceId, methodName);
	}
	public int getAverageAmout() {
		return averageAmout;
	}
	public int getIsSameCity() {
		return isSameCity;
	}
	public void setAverageAmout(int averageAmout) {
		this.averageAmout = averageAmout;
	}
	public void setIsSameCity(int isSameCity) {
		this.isSameCity = isSameCity;
	}
	
	
}
