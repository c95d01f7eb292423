/*
 * Describes a query for commission or sales data: a user, a type, a date range and paging.
 */
package com.bradafen.wallet.request.entity;

/**
 * 返佣金/销售信息查询 (QuerySalesInfo.Req, GetTotalBonus.Req).
 */
public class FanYongJinRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String type;
	/**
	 * startDate and endDate are plain Strings, so this class enforces no date format and no order
	 * between them.
	 */
	private String startDate;
	private String endDate;
	/**
	 * pageNo and pageSize are ints that default to 0 when never set, unlike the String fields,
	 * which default to null.
	 */
	private int pageNo;
	private int pageSize;

	public FanYongJinRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getType() {
		return type;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
