/*
 * Request body for "GetCardInfo.Req" pairing a user id with a card number. Both constructors
 * version it with AppConfig.requestVersion through RequestBaseEntity.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

public class CardDetail extends RequestBaseEntity {
	
	
	private final static long serialVersionUID = 1L;
	
	private String userId;
	private String cardNo;
    /**
     * Leaves both fields null; fill them with the setters or use the two-argument form.
     */
    public CardDetail(){
    	super(AppConfig.requestVersion,"GetCardInfo.Req");
    }
	
    public CardDetail(String userId,String cardNo){
    	super(AppConfig.requestVersion,"GetCardInfo.Req");
		this.userId=userId;
		this.cardNo=cardNo;
		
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
	

}
