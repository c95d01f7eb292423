/*
 * Holds the gift-envelope answer. operAmount, envCount, envUrl and blessings all stay strings, so
 * a caller parses the amount and count itself and must expect null for any field the server leaves
 * out.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.response.entity.ResponseBaseEntity;

/**
 * 电子卡赠予 (GiftFukaEnv.Req) 返回: amount, envelope count, envelope link and blessing.
 */
public class DianzikaZengyuResponce extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String operAmount;
	private String envCount;
	private String envUrl;
	private String blessings;

	public String getOperAmount() {
		return operAmount;
	}

	public String getEnvCount() {
		return envCount;
	}

	public String getEnvUrl() {
		return envUrl;
	}

	public String getBlessings() {
		return blessings;
	}

	public void setOperAmount(String operAmount) {
		this.operAmount = operAmount;
	}

	public void setEnvCount(String envCount) {
		this.envCount = envCount;
	}

	public void setEnvUrl(String envUrl) {
		this.envUrl = envUrl;
	}

	public void setBlessings(String blessings) {
		this.blessings = blessings;
	}

}
