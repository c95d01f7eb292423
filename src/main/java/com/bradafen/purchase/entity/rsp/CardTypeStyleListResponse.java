/*
 * Wraps the card theme list returned by the server. listData stays null if never set, and
 * CardTypeStyleAdapter counts a null list as empty.
 */
package com.bradafen.purchase.entity.rsp;

import com.bradafen.baselib.entity.ResponseBaseEntity;
import java.util.ArrayList;

/**
 * CardTypeStyleList.Req 响应: 可选卡主题列表
 */
public class CardTypeStyleListResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<CardTypeStyleitem> listData;

	public ArrayList<CardTypeStyleitem> getListData() {return listData;}
	public void setListData(ArrayList<CardTypeStyleitem> listData) {this.listData = listData;}
}
