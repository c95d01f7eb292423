package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 返回报文的基础字段. respCode "0000000" means success and respDesc is the server's message.
 * msgExt is not here: the replies that carry it declare it themselves (a second field of the same
 * name in a subclass would make gson refuse the class).
 */
public class ResponseBaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String respCode;
	protected String respDesc;

	public String getRespCode() {
		return respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	@Override
	public String toString() {
		return "ResponseBaseEntity [respCode=" + respCode + ", respDesc=" + respDesc + "]";
	}
}
