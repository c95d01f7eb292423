/*
 * Request carrying a company id, a mobile number and a card user id beside the token and client
 * version passed to RequestBaseEntity; it declares no toString, so printing it uses the inherited
 * one.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.baselib.entity.RequestBaseEntity;

public class WalletAuthorizeReq  extends RequestBaseEntity{

	private static final long serialVersionUID = 1L;
	
	private String companyId;
	private String mobile;
	private String cardUserId;
	

    public WalletAuthorizeReq(String token, String clientversion) {super(token, clientversion);}
	public String getCardUserId() {return cardUserId;}
	public String getCompanyId() {return companyId;}
	public String getMobile() {return mobile;}
	public void setCardUserId(String cardUserId) {this.cardUserId = cardUserId;}
	public void setCompanyId(String companyId) {this.companyId = companyId;}
	public void setMobile(String mobile) {this.mobile = mobile;}
	

	

}
