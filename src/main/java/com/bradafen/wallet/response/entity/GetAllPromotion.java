/*
 * Describes one nearby discount merchant, an element of GetAllPromotionResp.list. Every field is a
 * String kept as received.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

/**
 * 周边优惠商户.
 */
public class GetAllPromotion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String phone;
	/**
	 * defPic holds a picture reference; the image host prefix is carried once per reply in
	 * GetAllPromotionResp.picServer rather than on each merchant.
	 */
	private String defPic;
	/**
	 * discount and special are free text, and no format is enforced on them here.
	 */
	private String discount;
	private String special;
	private String url;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getDefPic() {
		return defPic;
	}

	public String getDiscount() {
		return discount;
	}

	public String getSpecial() {
		return special;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setDefPic(String defPic) {
		this.defPic = defPic;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

}
