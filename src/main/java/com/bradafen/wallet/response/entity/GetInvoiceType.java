/*
 * Holds one invoice type, known only by its display name; the name is a String and is null until
 * setInvoiceName is called.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 发票类型.
 */
public class GetInvoiceType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String invoiceName;

	public String getInvoiceName() {
		return invoiceName;
	}

	public void setInvoiceName(String invoiceName) {
		this.invoiceName = invoiceName;
	}

}
