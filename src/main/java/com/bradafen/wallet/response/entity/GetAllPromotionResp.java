/*
 * Returns the nearby discount merchants as a list of GetAllPromotion, plus one image host prefix
 * shared by all of them. getList hands back the stored ArrayList itself, so changes made through
 * it alter this response.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * 周边优惠商户列表返回; picServer is the image host prefix.
 */
public class GetAllPromotionResp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String picServer;
	private ArrayList<GetAllPromotion> list;

	public String getPicServer() {
		return picServer;
	}

	public ArrayList<GetAllPromotion> getList() {
		return list;
	}

	public void setPicServer(String picServer) {
		this.picServer = picServer;
	}

	public void setList(ArrayList<GetAllPromotion> list) {
		this.list = list;
	}

}
