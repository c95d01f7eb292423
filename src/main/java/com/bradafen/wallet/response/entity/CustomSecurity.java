/*
 * Wraps only a Head; toString prints it through Head.toString, giving text like CustomSecurity
 * [head=Head [retCode=..., retMsg=...]], or head=null when unset.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 短信验证码发送返回: only the head (retCode, retMsg) is read.
 */
public class CustomSecurity implements Serializable {

	private static final long serialVersionUID = 1L;

	private Head head;

	public Head getHead() {
		return head;
	}

	public void setHead(Head head) {
		this.head = head;
	}

	@Override
	public String toString() {
		return "CustomSecurity [head=" + head + "]";
	}
}
