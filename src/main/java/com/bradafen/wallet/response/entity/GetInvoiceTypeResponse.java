/*
 * Wraps the invoice types in an ArrayList under data; the getter returns that list itself, null
 * until set.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

public class GetInvoiceTypeResponse extends ResponseBaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	private ArrayList<GetInvoiceType> data;

	public ArrayList<GetInvoiceType> getData() {
		return data;
	}

	public void setData(ArrayList<GetInvoiceType> data) {
		this.data = data;
	}



	
}
