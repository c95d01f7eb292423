/*
 * Wraps the list of company records, each an EnterpriseQiYeCunLiangBean. The list is returned as
 * stored, so callers share it.
 */
package com.bradafen.wallet.response.entity;

import java.util.List;

public class EnterpriseCunLiangBean extends ResponseBaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	List<EnterpriseQiYeCunLiangBean> companyInfos;

	public List<EnterpriseQiYeCunLiangBean> getCompanyInfos() {
		return companyInfos;
	}

	public void setCompanyInfos(List<EnterpriseQiYeCunLiangBean> companyInfos) {
		this.companyInfos = companyInfos;
	}

	
	
}
