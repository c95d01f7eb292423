/*
 * Returns whether a card is registered under a real name, plus the holder's name, ID number and
 * phone.
 */
package com.bradafen.wallet.response.entity;

/**
 * 福卡实名查询返回 (CardRealName.Req).
 */
public class CardReadNameResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean, so an absent value reads as false and cannot be told apart from an
	 * explicit false.
	 */
	private boolean realName;
	private String name;
	private String idNo;
	private String userPhone;

	public boolean isRealName() {
		return realName;
	}

	public String getName() {
		return name;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setRealName(boolean realName) {
		this.realName = realName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

}
