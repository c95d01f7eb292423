/*
 * Holds the invoice picked for an order, as an id and a display name. The class is Serializable,
 * and the no-argument constructor leaves both fields null.
 */
package com.bradafen.purchase.entity.req;

import java.io.Serializable;

/**
 * 订单所选发票: 发票编号与发票内容名称
 */
public class InvoiceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String invoiceId;
	private String invoiceName;

	public InvoiceBean() {}

	public InvoiceBean(String invoiceId, String invoiceName) {
		this.invoiceId = invoiceId;
		this.invoiceName = invoiceName;
	}

	public String getInvoiceId() {return invoiceId;}
	public void setInvoiceId(String invoiceId) {this.invoiceId = invoiceId;}
	public String getInvoiceName() {return invoiceName;}
	public void setInvoiceName(String invoiceName) {this.invoiceName = invoiceName;}
}
