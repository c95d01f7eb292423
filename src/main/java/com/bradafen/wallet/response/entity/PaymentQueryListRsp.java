/*
 * Returns the bills found by the query as a List of PaymentQueryRsp; the getter hands back the
 * stored list, which is null if none was set.
 */
package com.bradafen.wallet.response.entity;

import java.util.List;

/**
 * 账单查询返回 (PaymentQuerySign.Req).
 */
public class PaymentQueryListRsp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private List<PaymentQueryRsp> paymentQueryRsp;

	public List<PaymentQueryRsp> getPaymentQueryRsp() {
		return paymentQueryRsp;
	}

	public void setPaymentQueryRsp(List<PaymentQueryRsp> paymentQueryRsp) {
		this.paymentQueryRsp = paymentQueryRsp;
	}

}
