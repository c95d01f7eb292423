/*
 * Request built on the "CardTrackInfo.Req" method that carries only a user id and a card number;
 * both start null and are filled through the setters after the no-argument constructor.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

/**
 * 二维码支付直接调用服务器获取支付信息，服务器处理
 * 
 */
public class FCQrCodePayMentInfo extends RequestBaseEntity
{

	private String cardNo;
	private String userId;

	private static final long serialVersionUID = 1L;

	public FCQrCodePayMentInfo()
	{
		super(AppConfig.SERVICE_NAME, "CardTrackInfo.Req");
	}

	/**
	 * @return 卡号
	 */
	public String getCardNo()
	{
		return cardNo;
	}

	/**
	 * @return 用户 ID
	 */
	public String getUserId()
	{
		return userId;
	}

	/**
	 * @param 卡号
	 */
	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	/**
	 * @param 用户 ID
	 */
	public void setUserId(String userId)
	{
		this.userId = userId;
	}

}
