/*
 * Uses the {head, body} shape: head holds the Head result code and message, and body holds the URL
 * as a plain String; both are null until set.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 我的二维码地址返回: body is the URL.
 */
public class GetCodeResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Head head;
	private String body;

	public Head getHead() {
		return head;
	}

	public String getBody() {
		return body;
	}

	public void setHead(Head head) {
		this.head = head;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
