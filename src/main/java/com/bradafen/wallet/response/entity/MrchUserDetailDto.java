/*
 * Carries two Strings, misc and msgExt, on top of the inherited fields; both are stored as
 * received and are null until set.
 */
package com.bradafen.wallet.response.entity;

/**
 * 扫码查询商户信息返回 (QueryMrchInfo.Req); msgExt "1" recharge, "2" payment of misc.
 */
public class MrchUserDetailDto extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String misc;
	private String msgExt;

	public String getMisc() {
		return misc;
	}

	public String getMsgExt() {
		return msgExt;
	}

	public void setMisc(String misc) {
		this.misc = misc;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

}
