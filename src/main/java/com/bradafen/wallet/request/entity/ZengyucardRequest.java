/*
 * Carries paging, a mobile number, an operation type and a user id for a request built with a
 * caller-chosen service id and trans code. Every value starts null until its setter is called.
 */
package com.bradafen.wallet.request.entity;

public class ZengyucardRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Page number and page size are kept as strings, so callers must turn counts into text before
	 * setting them. Nothing here checks that they are numeric.
	 */
	private String currentPage;

	private String pageSize;

	private String mobile;

	private String operType;

	private String userId;

	public ZengyucardRequest(final String serviceId, final String transCode) {
		super(serviceId, transCode);
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOperType() {
		return operType;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getUserId() {
		return userId;
	}

	public void setCurrentPage(final String currentPage) {
		this.currentPage = currentPage;
	}

	public void setMobile(final String mobile) {
		this.mobile = mobile;
	}

	public void setOperType(final String operType) {
		this.operType = operType;
	}

	public void setPageSize(final String pageSize) {
		this.pageSize = pageSize;
	}

	public void setUserId(final String userId) {
		this.userId = userId;
	}
}
