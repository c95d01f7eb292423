/*
 * Gathers a gift's detail: a picture URL and card style, the gift itself as a
 * GiveSingleDetailChildInfoResponse and the recipients as a list of
 * GiveSingleDetailChildNamelistResponse. The two parts are separate objects, so a reply can carry
 * gift info with an empty or null recipient list. The getters return the stored objects, not
 * copies.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * 赠送详情返回 (SelectGiftDetial.Req, CardStylePic.Req).
 */
public class GiveSingleDetailResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private String picUrl;
	private String cardStyle;
	private GiveSingleDetailChildInfoResponse giftInfo;
	private ArrayList<GiveSingleDetailChildNamelistResponse> giftList;

	public String getPicUrl() {
		return picUrl;
	}

	public String getCardStyle() {
		return cardStyle;
	}

	public GiveSingleDetailChildInfoResponse getGiftInfo() {
		return giftInfo;
	}

	public ArrayList<GiveSingleDetailChildNamelistResponse> getGiftList() {
		return giftList;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setCardStyle(String cardStyle) {
		this.cardStyle = cardStyle;
	}

	public void setGiftInfo(GiveSingleDetailChildInfoResponse giftInfo) {
		this.giftInfo = giftInfo;
	}

	public void setGiftList(ArrayList<GiveSingleDetailChildNamelistResponse> giftList) {
		this.giftList = giftList;
	}

}
