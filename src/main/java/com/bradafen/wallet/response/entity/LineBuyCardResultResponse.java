/*
 * Returns the outcome of an online card purchase or recharge: a recharge serial number and time,
 * plus one LinefukaRechargeRspList entry per card, each with its own result code. The overall
 * reply and the per-card results are separate, so each card's resultCode has to be checked on its
 * own.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * 在线购卡/充值结果.
 */
public class LineBuyCardResultResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String rechageFlowing;
	private String rechageTime;
	private ArrayList<LinefukaRechargeRspList> fukaRechargeRspList;

	public String getRechageFlowing() {
		return rechageFlowing;
	}

	public String getRechageTime() {
		return rechageTime;
	}

	public ArrayList<LinefukaRechargeRspList> getFukaRechargeRspList() {
		return fukaRechargeRspList;
	}

	public void setRechageFlowing(String rechageFlowing) {
		this.rechageFlowing = rechageFlowing;
	}

	public void setRechageTime(String rechageTime) {
		this.rechageTime = rechageTime;
	}

	public void setFukaRechargeRspList(ArrayList<LinefukaRechargeRspList> fukaRechargeRspList) {
		this.fukaRechargeRspList = fukaRechargeRspList;
	}

}
