/*
 * Adds one String, msgExt, to the inherited response fields; it stays null until setMsgExt is
 * called.
 */
package com.bradafen.wallet.response.entity;

/**
 * 商户名称返回; msgExt is the merchant name.
 */
public class QueryMerchantNameResponce extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String msgExt;

	public String getMsgExt() {
		return msgExt;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

}
