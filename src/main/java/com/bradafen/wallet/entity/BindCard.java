/*
 * Request body for the "BindYFCard.Req" operation, carrying a user id and a card number. Both
 * constructors pass AppConfig.requestVersion and this operation name to RequestBaseEntity.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

public class BindCard extends RequestBaseEntity {

	private final static long serialVersionUID = 1L;
	private String userId;
	private String cardNo;

	/**
	 * This form leaves userId and cardNo null until their setters are called.
	 */
	public BindCard() {
		super(AppConfig.requestVersion,"BindYFCard.Req");
	}
	
	public String getCardNo() {
		return cardNo;
	}


	public String getUserId() {
		return userId;
	}


	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	public BindCard(String userId, String cardNo) {
		super(AppConfig.requestVersion,"BindYFCard.Req");
		this.userId=userId;
		this.cardNo = cardNo;
		
	}

}
