/*
 * Reports whether a user is bound and which user id the reply concerns. isBound arrives as a
 * string rather than a boolean, so callers compare its text.
 */
package com.bradafen.wallet.response.entity;

public class CheckUserBoundResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;
	
	private String isBound;//是否绑定
	/** 
	 * 用户id 
	 */
	private String userId;

	public String getIsBound() {
		return isBound;
	}

	

	public String getUserId() {
		return userId;
	}



	public void setIsBound(String isBound) {
		this.isBound = isBound;
	}

	

	public void setUserId(String userId) {
		this.userId = userId;
	}

	
	
	
}
