/*
 * Asks for a user's payment records of one charge type. Paging is sent as text, so the caller must
 * format the numbers as strings itself.
 */
package com.bradafen.wallet.request.entity;

/**
 * 缴费记录查询 (LifeDetailQuery.Req).
 */
public class SDMQueryPayCostRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String chargeType;
	/**
	 * queryCount and pageCount are Strings here, while MessageRequest uses an int for pageCount.
	 * An unset value is null here, not 0.
	 */
	private String queryCount;
	private String pageCount;

	public SDMQueryPayCostRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getChargeType() {
		return chargeType;
	}

	public String getQueryCount() {
		return queryCount;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public void setQueryCount(String queryCount) {
		this.queryCount = queryCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

}
