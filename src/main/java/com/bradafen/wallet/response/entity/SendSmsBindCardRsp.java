/*
 * Bind-card SMS reply: the inherited respCode and respDesc plus the cacheId text the reply
 * carries.
 */
package com.bradafen.wallet.response.entity;

/**
 * 绑卡短信返回.
 */
public class SendSmsBindCardRsp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String cacheId;

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

}
