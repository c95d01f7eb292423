/*
 * Nests the order page one level down: the reply fields come from ResponseBaseEntity and the page
 * itself from data, which may be null.
 */
package com.bradafen.wallet.response.entity;

/**
 * 订单列表返回 (GetOrdersBusiness.Req).
 */
public class GetOrdersBusinessRespData extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private GetOrdersBusinessResp data;

	public GetOrdersBusinessResp getData() {
		return data;
	}

	public void setData(GetOrdersBusinessResp data) {
		this.data = data;
	}

}
