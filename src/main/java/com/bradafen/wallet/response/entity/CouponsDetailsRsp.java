/*
 * Holds a coupon's detail text on top of the fields inherited from ResponseBaseEntity; content
 * stays null until setContent is called.
 */
package com.bradafen.wallet.response.entity;

/**
 * 卡券详情返回.
 */
public class CouponsDetailsRsp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
