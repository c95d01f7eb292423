/*
 * Paged reply carrying a list of gift records together with the total count, current page and page
 * count, all kept as strings, on top of the shared response base fields.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

public class ZengyuCardResponse extends ResponseBaseEntity{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The list starts empty rather than null, so callers can iterate it before setList runs.
	 * setList stores whatever reference it is given.
	 */
	private ArrayList<GiftDataRsp> list = new ArrayList<GiftDataRsp>();
	
	private String totalCount;
	
	private String currentPage;
	
	private String totalPages;

	public String getCurrentPage() {
		return currentPage;
	}

	public ArrayList<GiftDataRsp> getList() {
		return list;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getTotalPages() {
		return totalPages;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setList(ArrayList<GiftDataRsp> list) {
		this.list = list;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
	
	
	
	
	
	
}
