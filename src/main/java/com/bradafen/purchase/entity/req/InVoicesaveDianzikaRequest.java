/*
 * Carries the e-card invoice details to be saved: mobile number, title, content, number, address,
 * bank, email and remark. All are plain strings with no checks, so any validation must happen
 * before the setters are called. Unset fields stay null. The constructor only forwards the
 * terminal number and application to the base request.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.baselib.entity.RequestBaseEntity;

/**
 * saveInvoice.Req 请求: 保存电子卡发票信息
 */
public class InVoicesaveDianzikaRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifies whose details are saved. The invoice fields after it mirror the seven fields of
	 * InViocegetDianzikaResponse, so a queried record can be copied into a save request field by
	 * field.
	 */
	private String mobile;
	private String invoiceTitle;
	private String invoiceContent;
	private String invoiceNumber;
	private String invoiceAddress;
	private String invoiceOpenBank;
	private String invoiceEmail;
	private String invoiceRemark;

	public InVoicesaveDianzikaRequest(String terminalPhysicalNo, String application) {super(terminalPhysicalNo, application);}
	public String getMobile() {return mobile;}
	public void setMobile(String mobile) {this.mobile = mobile;}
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
