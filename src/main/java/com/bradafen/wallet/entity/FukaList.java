/*
 * Builds requests for a card list: the no-argument and user-id constructors use
 * "GetFKCardList.Req", while the boolean constructor switches to "GetFKCardListWithBin.Req".
 * Filter strings and an optional list of card bins are carried as fields.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

import java.util.List;

/**
 * 获取附卡列表
 */

public class FukaList extends RequestBaseEntity {
	private String userId;
	private String type;
	private String ownCard;

	private String registerNameCard;

	private String mobile;
	private List<String> filterCardBin;

	private static final long serialVersionUID = 1L;
	
	public FukaList() {
		super(AppConfig.SERVICE_NAME, "GetFKCardList.Req");
	}

	/**
	 * The boolean argument is not read, so calling this constructor with either true or false
	 * selects the with-bin method name.
	 */
	public FukaList(boolean isGetCardWithBin) {
		super(AppConfig.SERVICE_NAME, "GetFKCardListWithBin.Req");
	}


	public FukaList(String userId) {
		super(AppConfig.SERVICE_NAME, "GetFKCardList.Req");
		this.userId = userId;
	}

	public List<String> getFilterCardBin() {
		return filterCardBin;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOwnCard() {
		return ownCard;
	}

	public String getRegisterNameCard() {
		return registerNameCard;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Keeps the list reference as given, so later changes to that list are seen by this request.
	 */
	public void setFilterCardBin(List<String> filterCardBin) {
		this.filterCardBin = filterCardBin;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setOwnCard(String ownCard) {
		this.ownCard = ownCard;
	}

	public void setRegisterNameCard(String registerNameCard) {
		this.registerNameCard = registerNameCard;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
