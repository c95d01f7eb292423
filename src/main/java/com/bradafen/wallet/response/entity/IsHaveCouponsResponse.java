/*
 * Carries a reply whose only added field is a message string of free length, beside the inherited
 * reply fields.
 */
package com.bradafen.wallet.response.entity;

public class IsHaveCouponsResponse extends ResponseBaseEntity {
	private static final long serialVersionUID = 1L;
	private String msgExt;// 参考信息：不固定长度

	public String getMsgExt() {
		return msgExt;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}
}
