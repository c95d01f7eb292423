/*
 * Holds one card's display and state data: its number, three image references, balance as text,
 * type, bin, name and face, plus boolean flags for own, default, registered-name, virtual,
 * expanded and selected. The flags all start false, and toString prints every field except
 * cardFace and select, so those two never show up in text built from it.
 */
package com.bradafen.wallet.entity;

public class FuKa
{

	/**
	 * 卡号
	 */
	private String cardNo;
	/**
	 * 卡图标
	 */
	private String cardFrontImp;
	/**
	 * 卡图标
	 */
	private String cardBackImp;
	/**
	 * 卡图标
	 */
	private String cardSmallImp;
	/**
	 * 卡余额
	 */
	private String balance;
	/**
	 * 是否是自己卡
	 */
	private boolean ownCard = false;
	/**
	 * 是否是默认卡
	 */
	private boolean defaultCard = false;
	/**
	 * 是否是实名卡
	 */
	private boolean registerNameCard = false;
	
	/**
	 * Virtual-card flag; it starts false like the other card flags and is read through
	 * isVirtualCard.
	 */
	private boolean virtualCard=false;
	/**
	 * 是否已展开
	 */
	private boolean Zhankai = false;

	private String cardType;

	private String cardBin;
	private String cardName;
    private String cardFace;
    
    /**
     * A primitive boolean, so a new card starts unselected until setSelect changes it.
     */
    private boolean select;
	/**
	 * Wraps each string field in single quotes and prints booleans bare, for example cardNo='123',
	 * ownCard=false.
	 */
	@Override
	public String
			toString()
	{
		return "FuKa{" +
				"cardNo='" + cardNo + '\'' +
				", cardFrontImp='" + cardFrontImp + '\'' +
				", cardBackImp='" + cardBackImp + '\'' +
				", cardSmallImp='" + cardSmallImp + '\'' +
				", balance='" + balance + '\'' +
				", ownCard=" + ownCard +
				", defaultCard=" + defaultCard +
				", registerNameCard=" + registerNameCard +
				", virtualCard=" + virtualCard +
				", Zhankai=" + Zhankai +
				", cardType='" + cardType + '\'' +
				", cardBin='" + cardBin + '\'' +
				", cardName='" + cardName + '\'' +
				'}';
	}

	/**
	 * @return 卡余额
	 */
	public String getBalance()
	{
		// Returns the balance as the stored text; no numeric form of it is kept.
		return balance;
	}

	/**
	 * @return 卡图标
	 */
	public String getCardBackImp()
	{
		return cardBackImp;
	}

	public String getCardBin()
	{
		return cardBin;
	}

	public String getCardFace()
	{
		return cardFace;
	}

	/**
	 * @return 卡图标
	 */
	public String getCardFrontImp()
	{
		return cardFrontImp;
	}

	public String getCardName()
	{
		return cardName;
	}

	/**
	 * @return 卡号
	 */
	public String getCardNo()
	{
		return cardNo;
	}

	/**
	 * @return 卡图标
	 */
	public String getCardSmallImp()
	{
		return cardSmallImp;
	}

	/**
	 * @return 卡类型
	 */
	public String getCardType()
	{
		return cardType;
	}

	

	/**
	 * @return 是否是默认卡
	 */
	public boolean isDefaultCard()
	{
		return defaultCard;
	}

	/**
	 * @return 是否是自己卡
	 */
	public boolean isOwnCard()
	{
		return ownCard;
	}

	/**
	 * @return 是否是实名卡
	 */
	public boolean isRegisterNameCard()
	{
		return registerNameCard;
	}
	
	
	public boolean isSelect() {
		return select;
	}

	public boolean isVirtualCard() {
        return virtualCard;
    }

    /**
     * The getter and setter work on the capitalised field Zhankai.
     */
    public boolean isZhankai()
	{
		return Zhankai;
	}

	/**
	 * @param 卡余额
	 */
	public void setBalance(String balance)
	{
		this.balance = balance;
	}

	/**
	 * @param 卡图标
	 */
	public void setCardBackImp(String cardBackImp)
	{
		this.cardBackImp = cardBackImp;
	}

	public void setCardBin(String cardBin)
	{
		this.cardBin = cardBin;
	}

	public void setCardFace(String cardFace)
	{
		this.cardFace = cardFace;
	}

	/**
	 * @param 卡图标
	 */
	public void setCardFrontImp(String cardFrontImp)
	{
		this.cardFrontImp = cardFrontImp;
	}

	public void setCardName(String cardName)
	{
		this.cardName = cardName;
	}

	/**
	 * @param 卡号
	 */
	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	/**
	 * @param 卡图标
	 */
	public void setCardSmallImp(String cardSmallImp)
	{
		this.cardSmallImp = cardSmallImp;
	}

	/**
	 * @param 卡类型
	 */
	public void setCardType(String cardType)
	{
		this.cardType = cardType;
	}

	/**
	 * @param 是否是默认卡
	 */
	public void setDefaultCard(boolean defaultCard)
	{
		this.defaultCard = defaultCard;
	}

	/**
	 * @param 是否是自己卡
	 */
	public void setOwnCard(boolean ownCard)
	{
		this.ownCard = ownCard;
	}

	/**
	 * @param 是否是实名卡
	 */
	public void setRegisterNameCard(boolean registerNameCard)
	{
		this.registerNameCard = registerNameCard;
	}

	
	public void setSelect(boolean select) {
		this.select = select;
	}
	
	public void setVirtualCard(boolean virtualCard) {
        this.virtualCard = virtualCard;
    }

    /**
     * Assigns without this because the parameter differs from the field only in the case of its
     * first letter.
     */
    public void setZhankai(boolean zhankai)
	{
		Zhankai = zhankai;
	}
	
	
}
