/*
 * Request body for "GetYFCardBalance.Req" carrying only a card number, versioned with
 * AppConfig.requestVersion.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

public class CardAmoundDetail extends RequestBaseEntity {
	
	
	private final static long serialVersionUID = 1L;
	
	
	
	private String cardNo;

	
    public CardAmoundDetail(){
    	super(AppConfig.requestVersion,"GetYFCardBalance.Req");
    }
	public CardAmoundDetail(String cardNo) {
		super(AppConfig.requestVersion,"GetYFCardBalance.Req");
		// Passes the card number through setCardNo, so it lands in the same field the no-argument
		// form fills later.
		setCardNo(cardNo);
	}
	
	
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
}
