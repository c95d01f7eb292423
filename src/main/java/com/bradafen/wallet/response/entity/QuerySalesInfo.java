/*
 * Returns reward details as a list of ListBean groups, each holding DetailBean entries, plus
 * totalPages; an unset totalPages reads 0.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * 奖励明细返回 (QuerySalesInfo.Req).
 */
public class QuerySalesInfo extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private int totalPages;
	private ArrayList<ListBean> list;

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<ListBean> getList() {
		return list;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public void setList(ArrayList<ListBean> list) {
		this.list = list;
	}

}
