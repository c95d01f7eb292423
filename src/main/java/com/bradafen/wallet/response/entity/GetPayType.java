/*
 * Holds one payment method, identified only by its code String; the code is null until setCode is
 * called.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 支付方式 (GetPayTypeListResponse.payTypeInfo).
 */
public class GetPayType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
