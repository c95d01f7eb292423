/*
 * Holds one page of a card's bill: billItems are that page's rows, and pageCount with currentPage
 * tell a caller whether further pages exist. billItems has no default, so it stays null when
 * nothing set it, unlike the coupon list response.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.response.entity.ResponseBaseEntity;

import java.util.ArrayList;

/**
 * 福卡交易明细返回 (GetYFCardBillInfo.Req). pageCount and currentPage are page numbers.
 */
public class CardTransDetailCardDetailResponce extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<CardTransDetailCardDetailList> billItems;
	private int pageCount;
	private int currentPage;

	public ArrayList<CardTransDetailCardDetailList> getBillItems() {
		return billItems;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setBillItems(ArrayList<CardTransDetailCardDetailList> billItems) {
		this.billItems = billItems;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

}
