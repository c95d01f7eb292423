/*
 * Names a card, its type and the owning user for a card-unbind request. The no-argument
 * constructor fixes the service id from AppConfig and the trans code UnBindCardSign.Req, so
 * callers only set the three fields.
 */
package com.bradafen.wallet.request.entity;

import com.bradafen.wallet.utils.AppConfig;

public class UserUnbindBank extends RequestBaseEntity{
	
	private static final long serialVersionUID = 1L;

	private String cardNo;
	private String userId;
	private String cardType;
	
	public UserUnbindBank(){
		super(AppConfig.SERVICE_ID,"UnBindCardSign.Req");
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public String getUserId() {
		return userId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


	
}
