/*
 * Returns a list of utility-payment records together with a total record count that is stored
 * apart from the list's own size. totalRecordCount is an int that reads 0 when never set, and the
 * getter returns the stored list, which is null when absent.
 */
package com.bradafen.wallet.response.entity;

import java.util.List;

/**
 * 缴费记录返回 (LifeDetailQuery.Req).
 */
public class LifeDetailQueryListRsp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private int totalRecordCount;
	private List<LifeDetailQueryRsp> lifeDetailQueryRsp;

	public int getTotalRecordCount() {
		return totalRecordCount;
	}

	public List<LifeDetailQueryRsp> getLifeDetailQueryRsp() {
		return lifeDetailQueryRsp;
	}

	public void setTotalRecordCount(int totalRecordCount) {
		this.totalRecordCount = totalRecordCount;
	}

	public void setLifeDetailQueryRsp(List<LifeDetailQueryRsp> lifeDetailQueryRsp) {
		this.lifeDetailQueryRsp = lifeDetailQueryRsp;
	}

}
