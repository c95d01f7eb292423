/*
 * Serializable data holder for one card style entry: names, picture and card URLs, id, description
 * and style type, plus a nested list of CardStyleInfo objects. It declares no constructor, so only
 * the implicit no-argument one exists and every field starts null.
 */
package com.bradafen.purchase.entity.rsp;

import java.io.Serializable;
import java.util.ArrayList;

public class CardStyleList implements Serializable{

	/**
	 * 卡样列表数据
	 * */
	private static final long serialVersionUID = 1L;
	
	
	private String cardName;  
	private String cardPicUrl;
	/**
	 * Held by reference: the setter keeps the caller's list and the getter returns it, so changes
	 * made from either side are shared; no copy or null check is made.
	 */
	private ArrayList<CardStyleInfo> cardStyleInfoRsp;
	private String cardUrl;   
	private String id;        
	private String styleDescription;     
	private String styleTypeId;          
	private String styleTypeName;
	
	
	public String getCardName() {return cardName;}
	public String getCardPicUrl() {return cardPicUrl;}
	public ArrayList<CardStyleInfo> getCardStyleInfoRsp() {return cardStyleInfoRsp;}
	public String getCardUrl() {return cardUrl;}
	public String getId() {return id;}
	public String getStyleDescription() {return styleDescription;}
	public String getStyleTypeId() {return styleTypeId;}
	public String getStyleTypeName() {return styleTypeName;}
	
	public void setCardName(String cardName) {this.cardName = cardName;}
	public void setCardPicUrl(String cardPicUrl) {this.cardPicUrl = cardPicUrl;}
	public void setCardStyleInfoRsp(ArrayList<CardStyleInfo> cardStyleInfoRsp) {this.cardStyleInfoRsp = cardStyleInfoRsp;}
	public void setCardUrl(String cardUrl) {this.cardUrl = cardUrl;}
	public void setId(String id) {this.id = id;}
	public void setStyleDescription(String styleDescription) {this.styleDescription = styleDescription;}
	public void setStyleTypeId(String styleTypeId) {this.styleTypeId = styleTypeId;}
	public void setStyleTypeName(String styleTypeName) {this.styleTypeName = styleTypeName;}
	
	
	

}
