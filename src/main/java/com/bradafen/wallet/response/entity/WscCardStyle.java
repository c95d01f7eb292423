/*
 * Holds one card style record and can be serialized. The constructor fills only the key and the
 * image value. The style type name, style name, creator and creation time stay null until their
 * setters run.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 卡片样式
 * 
 */
public class WscCardStyle  implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps already serialized instances readable after compatible
	 * changes to this class.
	 */
	private static final long serialVersionUID = 8404096631017485172L;
	
	// 主键
	private int id;   
	// 样式类型名称
	private String styleTypeName;            
	// 样式名称
	private String styleName;         
	// 创建人ID
	private String creator;          					
	// 创建时间
	private String createDt;             					
	// 图片url
	private int imageUrl;  

	public WscCardStyle(int id,int imageUrl) {
		this.id = id;
		this.imageUrl=imageUrl;
	}

	public String getCreateDt() {
		return createDt;
	}

	public String getCreator() {
		return creator;
	}

	public int getId() {
		return id;
	}

	public String getStyleName() {
		return styleName;
	}

	public String getStyleTypeName() {
		return styleTypeName;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(int imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public void setStyleTypeName(String styleTypeName) {
		this.styleTypeName = styleTypeName;
	}

	@Override
	public String toString() {
		// Only the key goes into the text form, so two styles with the same id print the same even
		// when their names differ.
		return "WscCardStyle [id=" + id + "]";
	}
}
