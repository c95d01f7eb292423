/*
 * Request for the "MadeCard.Req" method, carrying a mobile number, a user id and a card number.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

/**
 * 获取实体卡卡管中心信息
 */
public class GetShitiCard extends RequestBaseEntity {

	private String mobile;
	private String userId;
	private String cardNo;

	private static final long serialVersionUID = 1L;

	public GetShitiCard() {
		super(AppConfig.SERVICE_NAME, "MadeCard.Req");
	}

	/**
	 * Sets only the card number; mobile and user id stay null until their setters run, and the
	 * method name is the same as in the no-argument constructor.
	 */
	public GetShitiCard(String cardNo) {
		super(AppConfig.SERVICE_NAME, "MadeCard.Req");
		this.cardNo = cardNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getMobile() {
		return mobile;
	}

	public String getUserId() {
		return userId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
