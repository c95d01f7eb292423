/*
 * Serializable bundle of payment state: card and sub-card numbers, cache and style ids, the order
 * amount, flags, a position and return index, the card-bin query response, the sub-card or
 * new-card order objects, a pre-order bean and invoice details. It only stores and returns these
 * references; writing it out needs every non-null referenced object to be serializable too, or
 * serialization fails.
 */
package com.bradafen.wallet.entity;

import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.wallet.request.entity.NewPayOrder;
import com.bradafen.wallet.request.entity.SubmitFukaOrder;
import com.bradafen.wallet.response.entity.QueryCardBinResponse;

import java.io.Serializable;

public class PaymentBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String cacheId;
	private String cardStyleId;
	private String cardNo;
	private String yufuCardType;
	/**
	 * A plain int that this class never interprets; callers decide how its value is encoded.
	 */
	private int flags;
	private String fukaNo;
	/**
	 * Starts as an empty string rather than null, so reading it before any set never gives null.
	 */
	private String fromTag = "";
	private int returnIndex;
	private String merchantOrderAmt;
	/**
	 * Starts at -1, unlike the 0 default of the other int fields such as flags and returnIndex.
	 */
	private int position = -1;
	private QueryCardBinResponse binResponse;
	
	private SubmitFukaOrder fukaOrder;
	private NewPayOrder payYFCards;
	
	private PreToOrderBean preToOrderBean;
	/**
	 * An int rather than a boolean, so its meaning depends on the values callers store.
	 */
	private int isPerson;
	private String fpTitle;//发票抬头
	private String fpContent;//发票内容
	private String fpRemark;//发票备注
	private String fpPostAddress;//发票收件地址
	
	public QueryCardBinResponse getBinResponse() {
		return binResponse;
	}
	/**
	 * Stores the response reference without copying it.
	 */
	public void setBinResponse(QueryCardBinResponse binResponse) {
		this.binResponse = binResponse;
	}
	public String getCacheId()
	{
		return cacheId;
	}
	public String getCardNo()
	{
		return cardNo;
	}
	public String getCardStyleId()
	{
		return cardStyleId;
	}
	public int getFlags()
	{
		return flags;
	}
	public String getFpContent()
	{
		return fpContent;
	}
	
	public String getFpPostAddress()
	{
		return fpPostAddress;
	}
	
	public String getFpRemark()
	{
		return fpRemark;
	}
	
	public String getFpTitle()
	{
		return fpTitle;
	}
	
	public String getFromTag()
	{
		return fromTag;
	}
	
	public String getFukaNo()
	{
		return fukaNo;
	}
	
	public SubmitFukaOrder getFukaOrder()
	{
		return fukaOrder;
	}
	
	public int getIsPerson()
	{
		return isPerson;
	}
	
	public String getMerchantOrderAmt()
	{
		return merchantOrderAmt;
	}
	
	public NewPayOrder getPayYFCards()
	{
		return payYFCards;
	}
	
	public int getPosition()
	{
		return position;
	}
	
	public PreToOrderBean getPreToOrderBean()
	{
		return preToOrderBean;
	}
	
	public int getReturnIndex()
	{
		return returnIndex;
	}
	
	public String getYufuCardType()
	{
		return yufuCardType;
	}
	
	public void setCacheId(String cacheId)
	{
		this.cacheId = cacheId;
	}
	
	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}
	
	public void setCardStyleId(String cardStyleId)
	{
		this.cardStyleId = cardStyleId;
	}
	
	public void setFlags(int flags)
	{
		this.flags = flags;
	}
	
	public void setFpContent(String fpContent)
	{
		this.fpContent = fpContent;
	}
	
	public void setFpPostAddress(String fpPostAddress)
	{
		this.fpPostAddress = fpPostAddress;
	}
	
	public void setFpRemark(String fpRemark)
	{
		this.fpRemark = fpRemark;
	}
	
	public void setFpTitle(String fpTitle)
	{
		this.fpTitle = fpTitle;
	}
	
	/**
	 * Accepts null, which replaces the empty-string default.
	 */
	public void setFromTag(String fromTag)
	{
		this.fromTag = fromTag;
	}
	
	public void setFukaNo(String fukaNo)
	{
		this.fukaNo = fukaNo;
	}
	
	public void setFukaOrder(SubmitFukaOrder fukaOrder)
	{
		this.fukaOrder = fukaOrder;
	}
	
	public void setIsPerson(int isPerson)
	{
		this.isPerson = isPerson;
	}
	
	public void setMerchantOrderAmt(String merchantOrderAmt)
	{
		this.merchantOrderAmt = merchantOrderAmt;
	}
	
	/**
	 * Holds the NewPayOrder reference as it is given.
	 */
	public void setPayYFCards(NewPayOrder payYFCards)
	{
		this.payYFCards = payYFCards;
	}
	
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	public void setPreToOrderBean(PreToOrderBean preToOrderBean)
	{
		this.preToOrderBean = preToOrderBean;
	}
	
	public void setReturnIndex(int returnIndex)
	{
		this.returnIndex = returnIndex;
	}
	
	public void setYufuCardType(String yufuCardType)
	{
		this.yufuCardType = yufuCardType;
	}
	
}
