/*
 * Reply entity for a card's details. It extends ResponseBaseEntity with seventeen string fields
 * and four boolean flags, each with a plain getter and setter. Nothing is parsed, validated or
 * derived. Amounts, dates and card attributes stay exactly as set, and every string is null until
 * its setter runs.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.response.entity.ResponseBaseEntity;

public class CardDetailResponce extends ResponseBaseEntity {
	 private static final long serialVersionUID = 1L;
	 /**
	  * The amount fields are text, so no arithmetic, rounding or format check happens in this
	  * class; callers parse them themselves.
	  */
	 private String fukaCardIntegralAmount;
	 private String jointlyCardIntegralAmount;
	 private String rechargeTotalAmount;
	 private String consumeTotalAmount;
	 /**
	  * The last recharge is kept as two separate strings, date and time, with no combined value.
	  */
	 private String lastRechargeDate;
	 private String lastRechargeTime;
	 /**
	  * The QR code is held only as a string; nothing here turns it into an image.
	  */
	 private String qrCode;
	 private String realNameAmount;
	 /**
	  * The boolean flags default to false. A reply that never sets them reads false from
	  * isOwnCard, isDefaultCard, isRegisterName and isVirtualCard.
	  */
	 private boolean ownCard;
	
	 
	 /**
	  * The class stores trackStr but never reads or interprets it.
	  */
	 private String trackStr;
	 
	 private boolean defaultCard;
	 
	 
	 
	 
	 
	 
	 private String cardNo;/* 卡号   cardNo    */  
	 private String boundTime;/* 绑卡时间  boundTime       */
	 /**
	  * balance and balanceAmount are separate fields with separate accessors; nothing here keeps
	  * them in step.
	  */
	 private String balance;/* 卡片总余额   balance   */
	 private String balanceAmount;
	 private String cardStyle;/* 卡号类型    cardStyle  */  
	 private String expired;/* 有效期    expired    */
	 private String cv2;
	 private String cardFace; /* 卡面信息  cardFace    */
     private boolean registerName  ;
     private boolean virtualCard;
	
	/**
	 * Boolean getters use the JavaBean "is" prefix, as do isOwnCard, isDefaultCard and
	 * isVirtualCard.
	 */
	public boolean isRegisterName() {
		return registerName;
	}
	public void setRegisterName(boolean registerName) {
		this.registerName = registerName;
	}
	public String getFukaCardIntegralAmount() {
		return fukaCardIntegralAmount;
	}
	public void setFukaCardIntegralAmount(String fukaCardIntegralAmount) {
		this.fukaCardIntegralAmount = fukaCardIntegralAmount;
	}
	public String getJointlyCardIntegralAmount() {
		return jointlyCardIntegralAmount;
	}
	public void setJointlyCardIntegralAmount(String jointlyCardIntegralAmount) {
		this.jointlyCardIntegralAmount = jointlyCardIntegralAmount;
	}
	public String getRechargeTotalAmount() {
		return rechargeTotalAmount;
	}
	public void setRechargeTotalAmount(String rechargeTotalAmount) {
		this.rechargeTotalAmount = rechargeTotalAmount;
	}
	public String getConsumeTotalAmount() {
		return consumeTotalAmount;
	}
	public void setConsumeTotalAmount(String consumeTotalAmount) {
		this.consumeTotalAmount = consumeTotalAmount;
	}
	public String getLastRechargeDate() {
		return lastRechargeDate;
	}
	public void setLastRechargeDate(String lastRechargeDate) {
		this.lastRechargeDate = lastRechargeDate;
	}
	public String getLastRechargeTime() {
		return lastRechargeTime;
	}
	public void setLastRechargeTime(String lastRechargeTime) {
		this.lastRechargeTime = lastRechargeTime;
	}
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public String getRealNameAmount() {
		return realNameAmount;
	}
	public void setRealNameAmount(String realNameAmount) {
		this.realNameAmount = realNameAmount;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getBoundTime() {
		return boundTime;
	}
	public String getBalance() {
		return balance;
	}
	public String getCardStyle() {
		return cardStyle;
	}
	public String getExpired() {
		return expired;
	}
	public String getCv2() {
		return cv2;
	}
	public String getCardFace() {
		return cardFace;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setBoundTime(String boundTime) {
		this.boundTime = boundTime;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setCardStyle(String cardStyle) {
		this.cardStyle = cardStyle;
	}
	public void setExpired(String expired) {
		this.expired = expired;
	}
	public void setCv2(String cv2) {
		this.cv2 = cv2;
	}
	public void setCardFace(String cardFace) {
		this.cardFace = cardFace;
	}
	public boolean isOwnCard() {
		return ownCard;
	}
	public void setOwnCard(boolean ownCard) {
		this.ownCard = ownCard;
	}
	public String getTrackStr() {
		return trackStr;
	}
	public void setTrackStr(String trackStr) {
		this.trackStr = trackStr;
	}
	public boolean isDefaultCard() {
		return defaultCard;
	}
	public void setDefaultCard(boolean defaultCard) {
		this.defaultCard = defaultCard;
	}
	public String getBalanceAmount() {
		return balanceAmount;
	}
	public void setBalanceAmount(String balanceAmount) {
		this.balanceAmount = balanceAmount;
	}
	public boolean isVirtualCard() {
		return virtualCard;
	}
	public void setVirtualCard(boolean virtualCard) {
		this.virtualCard = virtualCard;
	}

	
	
	
}
