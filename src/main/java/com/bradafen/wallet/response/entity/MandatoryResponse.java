/*
 * Adds msgExt to the inherited response fields; it is a String, so callers compare it as text, not
 * as a number.
 */
package com.bradafen.wallet.response.entity;

/**
 * 订单支付前检查; msgExt "0"/"1".
 */
public class MandatoryResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String msgExt;

	public String getMsgExt() {
		return msgExt;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

}
