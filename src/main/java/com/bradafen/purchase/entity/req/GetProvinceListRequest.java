/*
 * Carries a single parent area id, fid, for the area list request; the base request receives the
 * terminal and application values.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.baselib.entity.RequestBaseEntity;

/**
 * GetProvinceList.Req 请求: 取 fid (上级区域编号) 下的省/市/区列表
 */
public class GetProvinceListRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String fid;

	public GetProvinceListRequest(String terminalPhysicalNo, String application) {super(terminalPhysicalNo, application);}
	public String getFid() {return fid;}
	public void setFid(String fid) {this.fid = fid;}

	/**
	 * Prints fid first, then appends the base request's own toString output.
	 */
	@Override
	public String toString() {
		return "GetProvinceListRequest [fid=" + fid + "]" + super.toString();
	}
}
