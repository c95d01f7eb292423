/*
 * Response body of saveInvoice.Req: the shared base response fields plus the id under which the
 * server stored the invoice.
 */
package com.bradafen.purchase.entity.rsp;

import com.bradafen.baselib.entity.ResponseBaseEntity;

/**
 * saveInvoice.Req 响应: 保存后的发票编号
 */
public class InViocesaveDianzikaResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {return id;}
	public void setId(String id) {this.id = id;}
}
