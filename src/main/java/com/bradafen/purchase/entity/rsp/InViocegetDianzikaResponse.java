/*
 * Holds saved e-card invoice details: title, content, number, address, bank, email and remark, all
 * plain strings. InVoicesaveDianzikaRequest has the same seven fields plus the mobile number, so a
 * loaded record can be copied into a save request one field at a time. Fields the server leaves
 * out stay null.
 */
package com.bradafen.purchase.entity.rsp;

import com.bradafen.baselib.entity.ResponseBaseEntity;

/**
 * queryInvoice.Req 响应: 已保存的电子卡发票信息
 */
public class InViocegetDianzikaResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String invoiceTitle;
	private String invoiceContent;
	private String invoiceNumber;
	private String invoiceAddress;
	private String invoiceOpenBank;
	private String invoiceEmail;
	private String invoiceRemark;

	public String getInvoiceTitle() {return invoiceTitle;}
	public void setInvoiceTitle(String invoiceTitle) {this.invoiceTitle = invoiceTitle;}
	public String getInvoiceContent() {return invoiceContent;}
	public void setInvoiceContent(String invoiceContent) {this.invoiceContent = invoiceContent;}
	public String getInvoiceNumber() {return invoiceNumber;}
	public void setInvoiceNumber(String invoiceNumber) {this.invoiceNumber = invoiceNumber;}
	public String getInvoiceAddress() {return invoiceAddress;}
	public void setInvoiceAddress(String invoiceAddress) {this.invoiceAddress = invoiceAddress;}
	public String getInvoiceOpenBank() {return invoiceOpenBank;}
	public void setInvoiceOpenBank(String invoiceOpenBank) {this.invoiceOpenBank = invoiceOpenBank;}
	public String getInvoiceEmail() {return invoiceEmail;}
	public void setInvoiceEmail(String invoiceEmail) {this.invoiceEmail = invoiceEmail;}
	public String getInvoiceRemark() {return invoiceRemark;}
	public void setInvoiceRemark(String invoiceRemark) {this.invoiceRemark = invoiceRemark;}
}
