/*
 * Request body for "GetYFCardBillInfo.Req" carrying a card number, a start and end date, a page
 * size and a current page. Every field is a String, so the paging numbers are sent as text and are
 * never range-checked here.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

public class CardTransDetailCardDetail extends RequestBaseEntity {
	
	
	private final static long serialVersionUID = 1L;
	
	
	private String cardNumber;//  卡号

	private String endDate;//  结束日期

	private String pageSize;//  分页大小

	private String currentPage;//  当前页数

	
	private String startDate;//  开始日期
	
    /**
     * This is the only constructor, so all five fields start null and are set one by one.
     */
    public CardTransDetailCardDetail(){
    	super(AppConfig.requestVersion,"GetYFCardBillInfo.Req");
    }

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}


	

}
