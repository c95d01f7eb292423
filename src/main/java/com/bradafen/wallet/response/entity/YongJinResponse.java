/*
 * Commission or customer-total reply; the single figure arrives as text in data and is not parsed
 * here.
 */
package com.bradafen.wallet.response.entity;

/**
 * 佣金/客户总数返回.
 */
public class YongJinResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
