/*
 * Holds the common fields sent with each request message. The constructor takes the device serial
 * and application and fills every other field except msgExt with fixed default strings. Subclasses
 * reach the fields directly because they are protected.
 */
package com.bradafen.baselib.entity;

import java.io.Serializable;

/**
 * 
功能说明: 报文基础字段实体类
 */
public class RequestBaseEntity implements Serializable {
	/**
	 * Keeping this value fixed lets instances serialized earlier still deserialize after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	protected String terminalPhysicalNo;// 设备串号
	protected String application;
	protected String pluginSerialNo;// 默认=1.0
	protected String pluginVersion;// 默认=1.0.1
	protected String terminalOs;
	protected String terminalModel;
	protected String msgExt;
	protected String platFormCode;// 平台代码
	protected String version;
	protected String sourceType;

	/**
	 * msgExt is not set here, so it stays null until setMsgExt is called.
	 */
	public RequestBaseEntity(String terminalPhysicalNo, String application) {
		this.terminalPhysicalNo = terminalPhysicalNo;
		this.application = application;
		this.pluginSerialNo = "1.0";
		this.pluginVersion = "1.0.1";
		this.terminalOs = "Android 2.3";
		this.terminalModel = "3GW100";
		this.version = "3.6.2";// 版本号写死
		this.sourceType = "2";// 请求时的类型
		this.platFormCode = "1";// 平台代码
	}

	public String getMsgExt() {
		return msgExt;
	}

	public String getPlatFormCode() {
		return platFormCode;
	}

	public void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

	public void setPlatFormCode(String platFormCode) {
		this.platFormCode = platFormCode;
	}

	@Override
	public String toString() {
		// msgExt, platFormCode and sourceType are left out of this text.
		return "RequestBaseEntity [terminalPhysicalNo=" + terminalPhysicalNo
				+ ", application=" + application + ", pluginSerialNo="
				+ pluginSerialNo + ", pluginVersion=" + pluginVersion
				+ ", terminalOs=" + terminalOs + ", terminalModel="
				+ terminalModel + ", version=" + version + "]";
	}

}
