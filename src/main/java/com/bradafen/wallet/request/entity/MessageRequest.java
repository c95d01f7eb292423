/*
 * Builds a paged message query: the constructor hands the terminal number and application to the
 * base class, and the user, type and paging fields of this class stay null or 0 until their
 * setters run.
 */
package com.bradafen.wallet.request.entity;

/**
 * 消息 (MsgIndex.Req, MsgList.Req).
 */
public class MessageRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String type;
	/**
	 * currentPage and pageCount are plain ints, so a page that was never set reads as 0, not null.
	 */
	private int currentPage;
	private int pageCount;

	public MessageRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getUserId() {
		return userId;
	}

	public String getType() {
		return type;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

}
