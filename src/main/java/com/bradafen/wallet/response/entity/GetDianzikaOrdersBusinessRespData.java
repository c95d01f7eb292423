/*
 * Wraps the electronic-card order list as an ArrayList of FkDianzikaPageData; the getter returns
 * the stored list itself, and it is null when none was set.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * 电子卡订单列表返回 (CardEorderList.Req).
 */
public class GetDianzikaOrdersBusinessRespData extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<FkDianzikaPageData> listData;

	public ArrayList<FkDianzikaPageData> getListData() {
		return listData;
	}

	public void setListData(ArrayList<FkDianzikaPageData> listData) {
		this.listData = listData;
	}

}
