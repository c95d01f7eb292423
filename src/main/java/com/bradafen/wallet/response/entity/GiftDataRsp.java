/*
 * Holds one entry of the unclaimed gift list: giver and receiver ids, the card face and number,
 * the count and face value given, how many were claimed, the claim status, the amount and the
 * times. Every field goes through plain accessors with no checks or conversions. It implements
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class
 * structure, and adding or removing fields changes it.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 *
 * 未领取列表返回数据类
 *
 */
public  class GiftDataRsp  implements Serializable{
	private String blessings;// 祝福语
	private String cardFace; //卡面
	private String cardFrontImp;// 电子卡号
	private String createTime;// 赠送卡时间
	private String fromUser;// 赠送人userId
	/**
	 * This is an Integer rather than an int, so a count that was never set stays null, and
	 * unboxing it into an int throws NullPointerException.
	 */
	private Integer giftNum;// 赠送卡-数量
	private String id; //赠礼领取id
	/**
	 * The face value is kept as text, so callers parse it before any arithmetic; the claimed
	 * amount below works the same way.
	 */
	private String operAmount;// 赠送卡-面值
	private String operCard;// 操作的卡号
	private String operTime;// 操作时间
	/**
	 * This is a String, so the codes 0 and 1 named in the note must be compared as the strings "0"
	 * and "1" with equals, not as numbers.
	 */
	private String status;//升级结果或负责结果,0未领取 1领取成功
	/**
	 * This can be null like giftNum, so check it before comparing it with giftNum.
	 */
	private Integer successNum;// 领取成功数量
	private String toUser;//用户 userId
	private String totelAmount;//领取金额
	private String userPhone;// 用户手机号;
	
	public String getBlessings() {
		return blessings;
	}
	public String getCardFace() {
		return cardFace;
	}
	public String getCardFrontImp() {
		return cardFrontImp;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getFromUser() {
		return fromUser;
	}
	public Integer getGiftNum() {
		return giftNum;
	}
	public String getId() {
		return id;
	}
	public String getOperAmount() {
		return operAmount;
	}
	public String getOperCard() {
		return operCard;
	}
	public String getOperTime() {
		return operTime;
	}
	public String getStatus() {
		return status;
	}
	public Integer getSuccessNum() {
		return successNum;
	}
	public String getToUser() {
		return toUser;
	}
	public String getTotelAmount() {
		return totelAmount;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setBlessings(String blessings) {
		this.blessings = blessings;
	}
	public void setCardFace(String cardFace) {
		this.cardFace = cardFace;
	}
	public void setCardFrontImp(String cardFrontImp) {
		this.cardFrontImp = cardFrontImp;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}
	public void setGiftNum(Integer giftNum) {
		this.giftNum = giftNum;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOperAmount(String operAmount) {
		this.operAmount = operAmount;
	}
	public void setOperCard(String operCard) {
		this.operCard = operCard;
	}
	public void setOperTime(String operTime) {
		this.operTime = operTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSuccessNum(Integer successNum) {
		this.successNum = successNum;
	}
	public void setToUser(String toUser) {
		this.toUser = toUser;
	}
	public void setTotelAmount(String totelAmount) {
		this.totelAmount = totelAmount;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
}
