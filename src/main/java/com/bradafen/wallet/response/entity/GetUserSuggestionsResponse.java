/*
 * Describes the feedback query. The constructor passes the service code and the fixed name
 * "GetUserSuggestions.Req" to the RequestBaseEntity constructor; callers then set the Info object
 * and the page number and size.
 */
package com.bradafen.wallet.response.entity;

import com.bradafen.wallet.entity.Info;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

/**
 *   查询意见反馈信息 返回数据类
 *
 */
public class GetUserSuggestionsResponse extends RequestBaseEntity {
	private static final long serialVersionUID = 1L;
	private Info info;
	/**
	 * Page number and size are Strings, so callers turn counts into text before setting them.
	 */
	private String pageNum;
	private String pageSize;
	
	public GetUserSuggestionsResponse() {
		super(AppConfig.SERVICE_CODE, "GetUserSuggestions.Req");
	}
	public Info getInfo() {
		return info;
	}
	public String getPageNum() {
		return pageNum;
	}
	public String getPageSize() {
		return pageSize;
	}
	public void setInfo(Info info) {
		this.info = info;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	
	
}
