package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 汇率: currency name and rate; imgId is the flag drawable set by the screen.
 */
public class HuiLvExchangeRateRsp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String rate;
	private int imgId;

	public String getName() {
		return name;
	}

	public String getRate() {
		return rate;
	}

	public int getImgId() {
		return imgId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

}
