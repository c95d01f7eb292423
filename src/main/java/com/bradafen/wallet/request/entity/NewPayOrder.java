package com.bradafen.wallet.request.entity;

import java.io.Serializable;

/**
 * 支付订单, kept in BuyCardParam/PaymentBean.payYFCards and passed on as an intent extra. No present code reads or sets a field of it.
 */
public class NewPayOrder implements Serializable {

	private static final long serialVersionUID = 1L;

}
