/*
 * Holds one card theme: id, display name, picture URL and description. CardTypeStyleAdapter shows
 * the name and loads picUrl, but it never reads styleDescription.
 */
package com.bradafen.purchase.entity.rsp;

import java.io.Serializable;

/**
 * 一个卡主题 (CardTypeStyleList.Req 列表项): 编号、名称、图片
 */
public class CardTypeStyleitem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String styleTypeName;
	private String picUrl;
	private String styleDescription;

	public String getId() {return id;}
	public void setId(String id) {this.id = id;}
	public String getStyleTypeName() {return styleTypeName;}
	public void setStyleTypeName(String styleTypeName) {this.styleTypeName = styleTypeName;}
	public String getPicUrl() {return picUrl;}
	public void setPicUrl(String picUrl) {this.picUrl = picUrl;}
	public String getStyleDescription() {return styleDescription;}
	public void setStyleDescription(String styleDescription) {this.styleDescription = styleDescription;}
}
