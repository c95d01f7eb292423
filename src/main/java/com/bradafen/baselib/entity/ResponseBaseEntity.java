/*
 * Serializable holder for the three head fields of a wallet reply, read and written only through
 * plain getters and setters.
 */
package com.bradafen.baselib.entity;

import java.io.Serializable;

/**
 * 功能说明: 响应报文基础字段实体类 (respCode "0000000" = success)
 */
public class ResponseBaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Protected so reply subclasses share these fields without declaring them again.
	 */
	protected String respCode;
	protected String respDesc;
	protected String msgExt;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public String getMsgExt() {
		return msgExt;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}
}
