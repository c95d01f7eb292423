/*
 * Wraps the delivery addresses in an ArrayList under data. The getter returns that same list,
 * which is null until set.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

public class GetDeliverAddressResponse extends ResponseBaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	private ArrayList<GetDeliverAddress> data;

	public ArrayList<GetDeliverAddress> getData() {
		return data;
	}

	public void setData(ArrayList<GetDeliverAddress> data) {
		this.data = data;
	}

	
}
