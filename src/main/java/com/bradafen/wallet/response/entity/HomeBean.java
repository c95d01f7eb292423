/*
 * Carries the home screen reply: a server address string and the list of HomeImgBean carousel
 * items, beside the inherited reply fields.
 */
package com.bradafen.wallet.response.entity;

import java.util.List;

public class HomeBean extends ResponseBaseEntity{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Both fields have no access modifier, so code in this package can read and write them without
	 * the accessors.
	 */
	String serverAddress;
	List<HomeImgBean> looppicItems;
	
	public List<HomeImgBean> getLooppicItems() {
		return looppicItems;
	}
	public String getServerAddress() {
		return serverAddress;
	}
	public void setLooppicItems(List<HomeImgBean> looppicItems) {
		this.looppicItems = looppicItems;
	}
	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}
	
	

}
