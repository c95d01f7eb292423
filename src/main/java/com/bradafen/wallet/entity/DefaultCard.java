/*
 * Request for the "SetDefaultCard.Req" method, carrying the user id and the number of the card to
 * make default.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

/**
 * 设置默认卡
 */
public class DefaultCard extends RequestBaseEntity
{
	private String cardNo;
	private String userId;
	private static final long serialVersionUID = 1L;

	public DefaultCard()
	{
		super(AppConfig.SERVICE_NAME, "SetDefaultCard.Req");
	}
	/**
	 * Uses the same method name as the no-argument constructor and fills both fields at once; the
	 * user id comes first, then the card number.
	 */
	public DefaultCard(String userId,String cardNo)
	{
		super(AppConfig.SERVICE_NAME, "SetDefaultCard.Req");
		this.userId=userId;
		this.cardNo=cardNo;
	}
	public String getCardNo()
	{
		return cardNo;
	}
	public String getUserId()
	{
		return userId;
	}
	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}
	public void setUserId(String userId)
	{
		this.userId = userId;
	}

}
