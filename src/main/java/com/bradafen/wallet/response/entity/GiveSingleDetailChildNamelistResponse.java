/*
 * Describes one recipient of a gift, an element of GiveSingleDetailResponse.giftList: the WeChat
 * name, card amount, time received and status. All four are Strings kept as received.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 赠送详情: one recipient.
 */
public class GiveSingleDetailChildNamelistResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String wechatName;
	/**
	 * cardMoney is text; the amount is neither parsed nor validated here.
	 */
	private String cardMoney;
	private String giftTime;
	private String status;

	public String getWechatName() {
		return wechatName;
	}

	public String getCardMoney() {
		return cardMoney;
	}

	public String getGiftTime() {
		return giftTime;
	}

	public String getStatus() {
		return status;
	}

	public void setWechatName(String wechatName) {
		this.wechatName = wechatName;
	}

	public void setCardMoney(String cardMoney) {
		this.cardMoney = cardMoney;
	}

	public void setGiftTime(String giftTime) {
		this.giftTime = giftTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
