/*
 * Holds the province list reply: an fid number and a list of ProvinceList entries, added to the
 * inherited reply fields. The getter hands back the stored list itself, not a copy.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * 
 *		省列表相应响应类
 *
 */
public class GetProvinceListResponse extends ResponseBaseEntity {
	private static final long serialVersionUID = 1L;
	private int fid;
	private ArrayList<ProvinceList> provinceList;
	public GetProvinceListResponse() {
	}
	public int getFid() {
		return fid;
	}
	public  ArrayList<ProvinceList> getProvinceList() {
		return provinceList;
	}
	public void setFid(int fid) {
		this.fid = fid;
	}
	public void setProvinceList(ArrayList<ProvinceList> provinceList) {
		this.provinceList = provinceList;
	}
	
}
