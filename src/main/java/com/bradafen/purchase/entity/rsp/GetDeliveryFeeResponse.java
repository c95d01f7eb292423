/*
 * Holds the delivery fee as a string, so callers must parse it before doing any arithmetic.
 */
package com.bradafen.purchase.entity.rsp;

import com.bradafen.baselib.entity.ResponseBaseEntity;

/**
 * GetDeliveryFee.Req 响应: 邮费 (分)
 */
public class GetDeliveryFeeResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String fee;

	public String getFee() {return fee;}
	public void setFee(String fee) {this.fee = fee;}
}
