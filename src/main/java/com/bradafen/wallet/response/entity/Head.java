package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 报文头 of the replies that come as {head, body} (CustomAuth, CustomSecurity, GetCodeResponse,
 * ValidateSms). retCode "0000000" means success.
 */
public class Head implements Serializable {

	private static final long serialVersionUID = 1L;

	private String retCode;
	private String retMsg;

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	@Override
	public String toString() {
		return "Head [retCode=" + retCode + ", retMsg=" + retMsg + "]";
	}
}
