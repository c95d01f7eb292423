/*
 * Adds a single String, msgExt, to the inherited response fields; it stays null until setMsgExt is
 * called.
 */
package com.bradafen.wallet.response.entity;

/**
 * 福卡购买返回; msgExt carries the result.
 */
public class FukaBuyResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String msgExt;

	public String getMsgExt() {
		return msgExt;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

}
