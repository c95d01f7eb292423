/*
 * Values are set only by the constructor; getRequestInfoSpecial is their one reader and writes
 * them in an order of its own, which differs from the order of the constructor's parameters.
 */
package com.bratenix.platform.merchant.entity;

import java.io.Serializable;

/**
 * Query parameters of QueryCustomInfoByMap (merchants around a position). All values are kept as
 * strings and sent as one "|"-separated line by getRequestInfoSpecial, in the same field order as
 * CustomPreferential.
 */
public class CustomInfoByMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private String currentNumCustomInfoByMap;// 当前页码
	private String showNumCustomInfoByMap;// 结果数量
	private String longitudeCustomInfoByMap;// 经度
	private String latitudeCustomInfoByMap;// 纬度
	private String distanceCustomInfoByMap;// 距离，-1 不限
	private String cityIdCustomInfoByMap;// 城市ID
	private String areaIdCustomInfoByMap;// 地区ID
	private String customTypeCustomInfoByMap;// 商户分类
	private String rankTypeCustomInfoByMap;// 排序类型

	public CustomInfoByMap(String currentNumCustomInfoByMap,
			String showNumCustomInfoByMap, String longitudeCustomInfoByMap,
			String latitudeCustomInfoByMap, String distanceCustomInfoByMap,
			String cityIdCustomInfoByMap, String areaIdCustomInfoByMap,
			String customTypeCustomInfoByMap, String rankTypeCustomInfoByMap) {
		this.currentNumCustomInfoByMap = currentNumCustomInfoByMap;
		this.showNumCustomInfoByMap = showNumCustomInfoByMap;
		this.longitudeCustomInfoByMap = longitudeCustomInfoByMap;
		this.latitudeCustomInfoByMap = latitudeCustomInfoByMap;
		this.distanceCustomInfoByMap = distanceCustomInfoByMap;
		this.cityIdCustomInfoByMap = cityIdCustomInfoByMap;
		this.areaIdCustomInfoByMap = areaIdCustomInfoByMap;
		this.customTypeCustomInfoByMap = customTypeCustomInfoByMap;
		this.rankTypeCustomInfoByMap = rankTypeCustomInfoByMap;
	}

	// 各字段以"|"连接成请求参数
	public String getRequestInfoSpecial() {
		StringBuffer stringBuffer = new StringBuffer();
		// The line runs longitude, latitude, distance, city, area, type, page, result count, rank
		// type, so swapping two append calls moves values into the wrong slots. Page 1, 10
		// results, position 121.4/31.2, distance -1, city 021, empty area and type, and rank 0
		// give "121.4|31.2|-1|021|||1|10|0". A null field becomes the text "null".
		stringBuffer
				.append(longitudeCustomInfoByMap + "|")
				.append(latitudeCustomInfoByMap + "|")
				.append(distanceCustomInfoByMap + "|")
				.append(cityIdCustomInfoByMap + "|")
				.append(areaIdCustomInfoByMap + "|")
				.append(customTypeCustomInfoByMap + "|")
				.append(currentNumCustomInfoByMap + "|")
				.append(showNumCustomInfoByMap + "|")
				.append(rankTypeCustomInfoByMap);
		return stringBuffer.toString();
	}
}
