/*
 * Describes one pickup point or delivery address: an id, the address text and the business hours,
 * all Strings kept as received.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 自提点/配送地址.
 */
public class GetDeliverAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pointId;
	private String ziTiDianAddress;
	/**
	 * None of the three values is validated or formatted here; businessTime is free text, not a
	 * parsed time.
	 */
	private String businessTime;

	public String getPointId() {
		return pointId;
	}

	public String getZiTiDianAddress() {
		return ziTiDianAddress;
	}

	public String getBusinessTime() {
		return businessTime;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public void setZiTiDianAddress(String ziTiDianAddress) {
		this.ziTiDianAddress = ziTiDianAddress;
	}

	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}

}
