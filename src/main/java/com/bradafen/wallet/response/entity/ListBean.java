/*
 * Groups reward details as an ArrayList of DetailBean and forms one element of
 * QuerySalesInfo.list; the getter returns the stored list.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 奖励明细的一个分组.
 */
public class ListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<DetailBean> detail;

	public ArrayList<DetailBean> getDetail() {
		return detail;
	}

	public void setDetail(ArrayList<DetailBean> detail) {
		this.detail = detail;
	}

}
