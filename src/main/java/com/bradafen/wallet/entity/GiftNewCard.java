/*
 * Collects the data for the newer gift flow: the sender's mobile and pay password, gift count,
 * people count, blessing text, card face, a list of Cards, and the sender and recipient users. The
 * method name comes from the constructor argument; every field except the card list is a string,
 * and nothing is checked here.
 */
package com.bradafen.wallet.entity;

import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.AppConfig;

import java.util.ArrayList;

/**
 * 新-赠予给别人类
 */
public class GiftNewCard extends RequestBaseEntity {

    private static final long serialVersionUID = 1L;
    /**
     * 赠卡数量
     */
    private String giftNum;
    private String notifyPhone;
    /**
     * 赠卡人手机号
     */
    private String mobile;

    /**
     * 赠卡人支付密码
     */
    private String pwd;
    private String type;

    /**
     * The blessing accessors sit above the field they use; Java allows a field to be declared
     * later in the class.
     */
    public String getBlessings() {
        return blessings;
    }

    public void setBlessings(String blessings) {
        this.blessings = blessings;
    }

    /**
     * 祝福语
     */
    private String blessings;

	public String getCardFace() {
		return cardFace;
	}

	public void setCardFace(String cardFace) {
		this.cardFace = cardFace;
	}

	private String cardFace;
	/**
	 * 卡信息
	 */
	private ArrayList<Cards> cardList;
	private String toUser;
	private String fromUser;
	private String peopleNum;
	private String name;
	private String userName;
	/**
	 * There is no no-argument constructor, so callers must always name the method.
	 */
	public GiftNewCard(String method)
    {
        super(AppConfig.SERVICE_NAME, method);
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getNotifyPhone() {
        return notifyPhone;
    }

    public void setNotifyPhone(String notifyPhone) {
        this.notifyPhone = notifyPhone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

	/**
	 * Returns the stored ArrayList itself, so changes made through it affect this request.
	 */
	public ArrayList<Cards> getCardList() {
		return cardList;
	}

	/**
	 * Keeps the caller's list reference without copying; null is stored as it is.
	 */
	public void setCardList(ArrayList<Cards> cardList) {
		this.cardList = cardList;
	}
	
	public String getToUser() {
		return toUser;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}


	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	

	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
