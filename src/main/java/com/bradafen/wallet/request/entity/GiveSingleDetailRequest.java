/*
 * Asks for the gift details of one card, with needList and specialLabel as extra String options.
 * All three fields start null and are returned exactly as set.
 */
package com.bradafen.wallet.request.entity;

/**
 * 赠送详情 (SelectGiftDetial.Req, CardStylePic.Req).
 */
public class GiveSingleDetailRequest extends RequestBaseEntity {

	private static final long serialVersionUID = 1L;

	private String cardNo;
	private String needList;
	private String specialLabel;

	/**
	 * Forwards the terminal number and application to RequestBaseEntity.
	 */
	public GiveSingleDetailRequest(String terminalPhysicalNo, String application) {
		super(terminalPhysicalNo, application);
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getNeedList() {
		return needList;
	}

	public String getSpecialLabel() {
		return specialLabel;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setNeedList(String needList) {
		this.needList = needList;
	}

	public void setSpecialLabel(String specialLabel) {
		this.specialLabel = specialLabel;
	}

}
