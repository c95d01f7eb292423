/*
 * Describes the gift in a gift-detail reply: the giver's user name, card face, gift count,
 * blessing text, number of people, status and creation time. It is the giftInfo of
 * GiveSingleDetailResponse, while the recipients come separately in giftList.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 赠送详情: the gift itself.
 */
public class GiveSingleDetailChildInfoResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String cardFace;
	/**
	 * giftNum and peopleNum are Strings, not ints, so counting or comparing with them needs a
	 * parse first, and nothing here checks that they are numeric.
	 */
	private String giftNum;
	private String blessings;
	private String peopleNum;
	private String status;
	private String createTime;

	public String getUserName() {
		return userName;
	}

	public String getCardFace() {
		return cardFace;
	}

	public String getGiftNum() {
		return giftNum;
	}

	public String getBlessings() {
		return blessings;
	}

	public String getPeopleNum() {
		return peopleNum;
	}

	public String getStatus() {
		return status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCardFace(String cardFace) {
		this.cardFace = cardFace;
	}

	public void setGiftNum(String giftNum) {
		this.giftNum = giftNum;
	}

	public void setBlessings(String blessings) {
		this.blessings = blessings;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
