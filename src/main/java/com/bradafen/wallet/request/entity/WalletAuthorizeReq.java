/*
 * Carries a card user id, a company id and a mobile number for a request whose service id and
 * trans code the caller picks at construction. The three values start out null and are set
 * afterward by setters.
 */
package com.bradafen.wallet.request.entity;

public class WalletAuthorizeReq  extends RequestBaseEntity {
	
	private static final long serialVersionUID = 1L;
	
	private String cardUserId;
	private String companyId;
	private String mobile;  
	
	public String getCardUserId() {
		return cardUserId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setCardUserId(String cardUserId) {
		this.cardUserId = cardUserId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public WalletAuthorizeReq(final String serviceId, final String transCode) {
		super(serviceId, transCode);
	}

}
