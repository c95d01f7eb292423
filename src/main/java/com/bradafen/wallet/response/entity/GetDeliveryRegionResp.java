/*
 * Holds regions as an array; getData hands out the array itself, not a copy.
 */
package com.bradafen.wallet.response.entity;

public class GetDeliveryRegionResp extends ResponseBaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	private Region[] data;

	public Region[] getData() {
		return data;
	}

	public void setData(Region[] data) {
		this.data = data;
	}

	
}
