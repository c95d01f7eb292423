/*
 * Holds one gift group: number is how many cards and amound is their face value. Both are strings
 * that callers must parse.
 */
package com.bradafen.wallet.entity;

import java.io.Serializable;

/**
 * 一组同面值的待赠电子卡: number of cards and face value.
 */
public class VirtualCarddGiftGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String number;
	private String amound;

	public String getNumber() {
		return number;
	}

	public String getAmound() {
		return amound;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setAmound(String amound) {
		this.amound = amound;
	}

}
