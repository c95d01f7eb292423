/*
 * Request body for the filtered card-list call. Both constructors bind AppConfig.SERVICE_ID to the
 * method "GetFKCardListFilter.Req", and the one that takes a user id also presets that id. Every
 * other field is a string flag set afterwards through setters.
 */
package com.bradafen.wallet.request.entity;

import com.bradafen.wallet.utils.AppConfig;

import java.util.List;

public class AllFukaList extends RequestBaseEntity{
	private static final long serialVersionUID = 1L;
	private String userId;//用户ID
	/**
	 * All string flags stay null until their setter runs. Only userId can come from a constructor.
	 */
	private String ownCard;//0为我的福卡，1为他人福卡，请注意大小写，区分大小写
	private String isFilter;//是否筛选，0：否；1：是
	/**
	 * Nothing here links this list to isFilter, so a caller that fills it must also set isFilter
	 * to "1" itself.
	 */
	private List<String> filterCardBin;//去除返回值中的卡Bin，{“123456”，”123456”}
	//（filterCardBin不为空是，isFilter为1）；可不填
	private String isDefault;//是否显示默认福卡，0：不允许；1：允许
	private String type;//1,一类还是二类及
	//(1：登名人；2：匿名；3：线下用户（匿名）；4；推广卡；5：QQ第三方用户（匿名）)
	private String registerNameCard;//是否是登名卡，0：否；1：是；
	public AllFukaList(){
		super(AppConfig.SERVICE_ID, "GetFKCardListFilter.Req");
	}
	/**
	 * Works the same as the no-argument constructor followed by setUserId.
	 */
	public AllFukaList(String userId){
		super(AppConfig.SERVICE_ID, "GetFKCardListFilter.Req");
		this.userId=userId;
	}
	public List<String> getFilterCardBin() {
		return filterCardBin;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getIsFilter() {
		return isFilter;
	}

	public String getOwnCard() {
		return ownCard;
	}

	public String getRegisterNameCard() {
		return registerNameCard;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public void setFilterCardBin(List<String> filterCardBin) {
		this.filterCardBin = filterCardBin;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setIsFilter(String isFilter) {
		this.isFilter = isFilter;
	}

	public void setOwnCard(String ownCard) {
		this.ownCard = ownCard;
	}

	public void setRegisterNameCard(String registerNameCard) {
		this.registerNameCard = registerNameCard;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	
}
