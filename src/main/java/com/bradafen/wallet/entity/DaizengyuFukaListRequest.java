/*
 * Models a gift-card list request whose base is built from the AppConfig service name and the
 * method "GiftCardList.Req". The user, type, own-card, registered-name-card and mobile values are
 * kept as strings behind plain accessors; no field is required or checked here.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

public class DaizengyuFukaListRequest extends RequestBaseEntity {
	private String userId;
	private String type;
	private String ownCard;
	
	private String registerNameCard;
	
	private String mobile;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * There is only a no-argument constructor, so every field has to be filled through its setter
	 * after construction.
	 */
	public DaizengyuFukaListRequest() {
		super(AppConfig.SERVICE_NAME, "GiftCardList.Req");
	}

	public String getMobile() {
		return mobile;
	}

	public String getOwnCard() {
		return ownCard;
	}

	public String getRegisterNameCard() {
		return registerNameCard;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOwnCard(String ownCard) {
		this.ownCard = ownCard;
	}

	public void setRegisterNameCard(String registerNameCard) {
		this.registerNameCard = registerNameCard;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
