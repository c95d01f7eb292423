/*
 * Paged reply of referral records: the inherited result code plus a record count, the number of
 * pages and the Register entries of this page.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * 推荐记录返回 (SinopecExtend.Req).
 */
public class SinopecExtendResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The count is text while totalPage is an int, so comparing them needs a conversion first.
	 */
	private String count;
	private int totalPage;
	/**
	 * Stays null until set or filled from a reply, so callers check it before iterating.
	 */
	private ArrayList<Register> registerList;

	public String getCount() {
		return count;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public ArrayList<Register> getRegisterList() {
		return registerList;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setRegisterList(ArrayList<Register> registerList) {
		this.registerList = registerList;
	}

}
