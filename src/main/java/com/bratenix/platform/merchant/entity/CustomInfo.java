/*
 * All nine values are set only by the constructor and read only by getRequestInfoSpecial, which
 * joins them, in constructor order, into the single parameter line the request carries.
 */
package com.bratenix.platform.merchant.entity;

import java.io.Serializable;

/**
 * Query parameters of QueryCustomInfo (merchants by city, area, type or name). All values are kept
 * as strings and sent as one "|"-separated line by getRequestInfoSpecial.
 */
public class CustomInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityIdCustomInfo;// 城市ID
	private String areaIdCustomInfo;// 地区ID
	private String customTypeCustomInfo;// 商户分类
	private String customNameCustomInfo;// 商户名称关键字
	private String longitudeCustomInfo;// 经度
	private String latitudeCustomInfo;// 纬度
	private String currentNumCustomInfo;// 当前页码
	private String showNumCustomInfo;// 结果数量
	private String advertisementCustomInfo;// 是否广告 0-添加，1-删除

	public CustomInfo(String cityIdCustomInfo, String areaIdCustomInfo,
			String customTypeCustomInfo, String customNameCustomInfo,
			String longitudeCustomInfo, String latitudeCustomInfo,
			String currentNumCustomInfo, String showNumCustomInfo,
			String advertisementCustomInfo) {
		this.cityIdCustomInfo = cityIdCustomInfo;
		this.areaIdCustomInfo = areaIdCustomInfo;
		this.customTypeCustomInfo = customTypeCustomInfo;
		this.customNameCustomInfo = customNameCustomInfo;
		this.longitudeCustomInfo = longitudeCustomInfo;
		this.latitudeCustomInfo = latitudeCustomInfo;
		this.currentNumCustomInfo = currentNumCustomInfo;
		this.showNumCustomInfo = showNumCustomInfo;
		this.advertisementCustomInfo = advertisementCustomInfo;
	}

	// 各字段按构造顺序以"|"连接成请求参数
	public String getRequestInfoSpecial() {
		StringBuffer stringBuffer = new StringBuffer();
		// There are eight separators for nine fields and none at the end. A null field is written
		// as the text "null", and an empty one leaves two separators side by side, so every value
		// keeps its slot. City 021, area 7, empty type and name, coordinates 121.4 and 31.2, page
		// 1, 20 results and advertisement 0 give "021|7|||121.4|31.2|1|20|0".
		stringBuffer
				.append(cityIdCustomInfo + "|")
				.append(areaIdCustomInfo + "|")
				.append(customTypeCustomInfo + "|")
				.append(customNameCustomInfo + "|")
				.append(longitudeCustomInfo + "|")
				.append(latitudeCustomInfo + "|")
				.append(currentNumCustomInfo + "|")
				.append(showNumCustomInfo + "|")
				.append(advertisementCustomInfo);
		return stringBuffer.toString();
	}
}
