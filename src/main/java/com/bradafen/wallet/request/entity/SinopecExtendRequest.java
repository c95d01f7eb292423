/*
 * Asks for a user's referral records within a date range, one page at a time. The constructor
 * forwards only the base values.
 */
package com.bradafen.wallet.request.entity;

/**
 * 推荐记录查询 (SinopecExtend.Req).
 */
public class SinopecExtendRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String phone;
	/**
	 * Both dates are Strings, so no format or order check happens here.
	 */
	private String startDate;
	private String endDate;
	/**
	 * An int that defaults to 0 when never set, so a caller counting pages from 1 has to set it
	 * explicitly.
	 */
	private int currentPage;

	public SinopecExtendRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getPhone() {
		return phone;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

}
