/*
 * Carries the user, account type and merchant number for a card-list request. The no-argument
 * constructor fixes the service id from AppConfig and the trans code GetCardList.Req, so callers
 * only fill the three fields.
 */
package com.bradafen.wallet.request.entity;

import com.bradafen.wallet.utils.AppConfig;

public class UserGetPanBankBindList extends RequestBaseEntity{
	
	private static final long serialVersionUID = 1L;
	private String userId;
	private String accountType;
	private String merNo;
	
	public String getAccountType() {
		return accountType;
	}

	public String getMerNo() {
		return merNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setMerNo(String merNo) {
		this.merNo = merNo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public UserGetPanBankBindList(){
		super(AppConfig.SERVICE_ID,"GetCardList.Req");
	}

	/**
	 * Prints only accountType and userId; merNo does not appear in the text.
	 */
	@Override
	public String toString() {
		return "UserGetPanBankBindList [accountType=" + accountType
				+ ", userId=" + userId + "]";
	}

	
}
