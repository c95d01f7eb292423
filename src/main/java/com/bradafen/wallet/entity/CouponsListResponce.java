/*
 * Wraps the coupon list response. The list starts empty, so a response that omits it reads as an
 * empty list unless it is set to null.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.response.entity.ResponseBaseEntity;

import java.util.ArrayList;

/**
 * 用户卡券列表返回.
 */
public class CouponsListResponce extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<CoupansBean> couponUserList = new ArrayList<CoupansBean>();

	public ArrayList<CoupansBean> getCouponUserList() {
		return couponUserList;
	}

	public void setCouponUserList(ArrayList<CoupansBean> couponUserList) {
		this.couponUserList = couponUserList;
	}

}
