/*
 * Carries a protocol's content and its theme as two strings, each null until set and returned as
 * stored; nothing here formats the content.
 */
package com.bradafen.wallet.response.entity;

public class GetProtocol extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String content;

	private String protocolTheme;

	public String getContent() {
		return content;
	}


	public String getProtocolTheme() {
		return protocolTheme;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public void setProtocolTheme(String protocolTheme) {
		this.protocolTheme = protocolTheme;
	}



}
