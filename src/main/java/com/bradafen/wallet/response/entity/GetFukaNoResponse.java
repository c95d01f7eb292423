/*
 * Returns a single fukaNo string, null until set; no other fields are added.
 */
package com.bradafen.wallet.response.entity;

public class GetFukaNoResponse extends ResponseBaseEntity {
	
	private String fukaNo;

	public String getFukaNo() {
		return fukaNo;
	}

	public void setFukaNo(String fukaNo) {
		this.fukaNo = fukaNo;
	}
	

	
}
