/*
 * Holds the url returned by the image upload. The bean carries no other data and implements
 * Serializable with a fixed version id.
 */
package com.bradafen.purchase.entity.rsp;

import java.io.Serializable;

/**
 * 图片上传 (PurchaseConfig.uploadUrl) 返回: 上传后的图片地址
 */
public class MessageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {return url;}
	public void setUrl(String url) {this.url = url;}
}
