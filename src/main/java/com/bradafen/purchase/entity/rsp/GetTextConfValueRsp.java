/*
 * Holds one configuration text value exactly as returned; it stays null until set.
 */
package com.bradafen.purchase.entity.rsp;

import com.bradafen.baselib.entity.ResponseBaseEntity;

/**
 * GetTextConfValue.Req 响应: 按缓存键取到的配置文本
 */
public class GetTextConfValueRsp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String value;

	public String getValue() {return value;}
	public void setValue(String value) {this.value = value;}
}
