/*
 * Request body carrying one province id, sent under caller-chosen service and method names. The id
 * stays null until setProvinceId runs.
 */
package com.bradafen.wallet.request.entity;

/*****
 * 福卡地区
 ****/
public class GetDeliverAddressReq extends RequestBaseEntity{

	private static final long serialVersionUID = 1L;
	private String provinceId;//购卡省份的ID
	public GetDeliverAddressReq(String serviceId, String methodName) {
		super(serviceId, methodName);
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	

}
