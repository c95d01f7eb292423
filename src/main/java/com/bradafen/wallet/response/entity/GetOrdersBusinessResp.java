/*
 * Holds one page of the order list: the page count, the total number of orders and the PageData
 * rows of this page. It is the data field of GetOrdersBusinessRespData. The int counts read 0 when
 * never set, which looks the same as an empty result.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表一页.
 */
public class GetOrdersBusinessResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageCount;
	private int totalCount;
	private ArrayList<PageData> pageData;

	public int getPageCount() {
		return pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public ArrayList<PageData> getPageData() {
		return pageData;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setPageData(ArrayList<PageData> pageData) {
		this.pageData = pageData;
	}

}
