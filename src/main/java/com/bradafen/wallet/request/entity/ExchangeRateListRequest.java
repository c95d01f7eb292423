/*
 * Request body with a single free-text inputData field, sent under the service id and method name
 * the caller gives the base.
 */
package com.bradafen.wallet.request.entity;

/**
 * 国际办卡的batch转化速率数据
 */
public class ExchangeRateListRequest extends RequestBaseEntity{
	private static final long serialVersionUID = 1L;
	
	private String inputData;

	public ExchangeRateListRequest(String serviceId, String methodName) {
		super(serviceId, methodName);
	}

	public String getInputData() {
		return inputData;
	}

	public void setInputData(String inputData) {
		this.inputData = inputData;
	}
	

}
