/*
 * Describes one home-screen carousel item: image path, description, target URL, link identifier
 * and visit type, all Strings with no checks.
 */
package com.bradafen.wallet.response.entity;

public class HomeImgBean {
	/**
	 * All five fields are package-private, so code in the same package may set them directly and
	 * skip the setters; none of them is final or validated.
	 */
	String content; //注：图片路径（适用于广告轮播图片路径）
	String linkAddress; //注：唯一标识（适用于非商品类资讯、非充值话费、流量等资讯，且无需考虑跳转地址的资讯）
	String remark; //注：图片描述（适用于广告轮播图片描述）
	String url; //注：图片地址、跳转地址（适用于广告轮播）
	String visitType;//注：唯一标志（适用于广告轮播）
	
	public String getContent() {
		return content;
	}
	public String getLinkAddress() {
		return linkAddress;
	}
	public String getRemark() {
		return remark;
	}
	public String getUrl() {
		return url;
	}
	public String getVisitType() {
		return visitType;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}
	

}
