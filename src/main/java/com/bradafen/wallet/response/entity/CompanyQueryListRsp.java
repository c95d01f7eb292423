/*
 * Wraps the list of paying units returned by a unit query. The list is null until set, and the
 * getter returns the stored reference itself, not a copy.
 */
package com.bradafen.wallet.response.entity;

import java.util.List;

/**
 * 缴费单位查询返回 (CompanyQuery.Req).
 */
public class CompanyQueryListRsp extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private List<CompanyQueryRsp> companyQueryRsp;

	public List<CompanyQueryRsp> getCompanyQueryRsp() {
		return companyQueryRsp;
	}

	public void setCompanyQueryRsp(List<CompanyQueryRsp> companyQueryRsp) {
		this.companyQueryRsp = companyQueryRsp;
	}

}
