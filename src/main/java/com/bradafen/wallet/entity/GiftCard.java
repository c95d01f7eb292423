/*
 * Carries the data for gifting an amount from one user's card to a phone number; unlike most
 * requests here, the method name comes from the caller, so one class can be sent under whatever
 * method is passed in.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

/**
 * 赠予给别人类
 */
public class GiftCard extends RequestBaseEntity {

	/**
	 * 赠卡数量
	 */
	private String operAmount;
	/**
	 * 赠卡人卡号
	 */
	private String cardNo;
	/**
	 * 受赠人手机号码
	 */
	private String giftphone;

	/**
	 * 赠卡人userid
	 */
	private String userId;

	/**
	 * 赠卡人支付密码
	 */
	private String payPassword;

	private String notifyPhone;

	/**
	 * Kept as a string rather than a boolean, so the values used for it are chosen by the caller.
	 */
	private String isSendSMS;

	private static final long serialVersionUID = 1L;

	/**
	 * The method string is passed straight to the base request without any check.
	 */
	public GiftCard(String method) {
		super(AppConfig.SERVICE_NAME, method);
	}

	/**
	 * @return 赠卡数量
	 */
	public String getOperAmount() {
		// The gift amount is text; any numeric check happens outside this class.
		return operAmount;
	}

	/**
	 * @return 赠卡人卡号
	 */
	public String getCardNo() {
		return cardNo;
	}

	/**
	 * @return 赠卡人userid
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return 赠卡人支付密码
	 */
	public String getPayPassword() {
		return payPassword;
	}

	/**
	 * @return 受赠人手机号码
	 */
	public String getGiftphone() {
		return giftphone;
	}

	/**
	 * Static accessor that returns the serialization version constant 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getIsSendSMS() {
		return isSendSMS;
	}

	public String getNotifyPhone() {
		return notifyPhone;
	}

	/**
	 * @param 赠卡数量
	 */
	public void setOperAmount(String operAmount) {
		this.operAmount = operAmount;
	}

	/**
	 * @param 赠卡人卡号
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * @param 赠卡人userid
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @param 赠卡人支付密码
	 */
	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	/**
	 * @param 受赠人手机号码
	 */
	public void setGiftphone(String giftphone) {
		this.giftphone = giftphone;
	}

	public void setIsSendSMS(String isSendSMS) {
		this.isSendSMS = isSendSMS;
	}

	public void setNotifyPhone(String notifyPhone) {
		this.notifyPhone = notifyPhone;
	}

}
