/*
 * Holds one merchant record as plain String fields, filled either through setters by the XML
 * response parsers or all at once through the full constructor. No value is parsed or validated,
 * so coordinates, ids and flags stay as the server's text.
 */
package com.bratenix.platform.merchant.entity;

import java.io.Serializable;

public class CustomInfoResponceChildItem implements Serializable {
	private String CustName;// 客户名称
	private String Address;// 地址
	private String Tel;// 电话
	private String Pic;// 图片
	private String HTTP;// 链接地址
	private String Lng;// 经度
	private String Lat;// 纬度
	private String id;// 记录ID
	private String isDel;// 是否删除
	private String NFID;// 所在区域
	private String CityId;// 城市id
	private String DistrictId;// 商圈
	private String AddTime;// 添加时间
	/**
	 * CustomInfoByMapResponce fills this from a dis element; CustomByIdResponce never sets it, so
	 * it stays null for those items.
	 */
	private String dis;

	/**
	 * Leaves every field null; the parsers use this constructor and then set each field whose
	 * element appears in the reply.
	 */
	public CustomInfoResponceChildItem() {
	}

	/**
	 * Takes the fourteen values in field order with dis last, and stores each argument as given,
	 * nulls included.
	 */
	public CustomInfoResponceChildItem(String custName, String address,
			String tel, String pic, String hTTP, String lng, String lat,
			String id, String isDel, String nFID, String cityId,
			String districtId, String addTime, String dis) {
		super();
		CustName = custName;
		Address = address;
		Tel = tel;
		Pic = pic;
		HTTP = hTTP;
		Lng = lng;
		Lat = lat;
		this.id = id;
		this.isDel = isDel;
		NFID = nFID;
		CityId = cityId;
		DistrictId = districtId;
		AddTime = addTime;
		this.dis = dis;
	}

	public String getAddTime() {
		return AddTime;
	}

	public String getAddress() {
		return Address;
	}

	public String getCityId() {
		return CityId;
	}

	public String getCustName() {
		return CustName;
	}

	public String getDis() {
		return dis;
	}

	public String getDistrictId() {
		return DistrictId;
	}

	public String getHTTP() {
		return HTTP;
	}

	public String getId() {
		return id;
	}

	public String getIsDel() {
		return isDel;
	}

	public String getLat() {
		return Lat;
	}

	public String getLng() {
		return Lng;
	}

	public String getNFID() {
		return NFID;
	}

	public String getPic() {
		return Pic;
	}

	public String getTel() {
		return Tel;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public void setCustName(String custName) {
		CustName = custName;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public void setDistrictId(String districtId) {
		DistrictId = districtId;
	}

	public void setHTTP(String hTTP) {
		HTTP = hTTP;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public void setNFID(String nFID) {
		NFID = nFID;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

}
