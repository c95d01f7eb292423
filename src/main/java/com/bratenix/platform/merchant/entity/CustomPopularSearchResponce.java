/*
 * Builds a result from one response XML string. The constructor drives an XmlPullParser through
 * the text and picks what to read by element depth rather than full path. It collects each depth-4
 * row into a list of CustomInfoResponceChildItem, takes the record count, and sets a status of "1"
 * or "2" as it goes. The getters expose those three values, and the setters can overwrite them
 * afterwards.
 */
package com.bratenix.platform.merchant.entity;

import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the popular-category response XML. Status ends as "1" only when the text is non-empty,
 * contains no "Error" anywhere, even inside element data, and parses; otherwise it is "2".
 */
public class CustomPopularSearchResponce implements Serializable{

	/**
	 * 查询热门分类的响应
	 */
	private static final long serialVersionUID = 1L;
	private ArrayList<CustomInfoResponceChildItem> arrayCustomPopularSearchResponce;
	private String recordCountCustomPopularSearchResponce;// 总记录数
	public static String tag = "entity";
	private String status;

	public CustomPopularSearchResponce(String strXml) {
		// Status starts as "2" on either branch; only the steps below can raise it to "1".
		if (!TextUtils.isEmpty(strXml)) {
			status = "2";// 2没成功
		} else {
			status = "2";// 2没成功
		}

		// A parse failure is printed and sets status back to "2"; fields read before it are kept.
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			if (!TextUtils.isEmpty(strXml)) {
				// This is a plain substring match on the whole text, so any element name or value
				// holding "Error" keeps status at "2" and no input is given to the parser.
				if (strXml.contains("Error"))
				{
					status = "2";// 2没成功
				} else {
					status = "1";// 1成功
					parser.setInput(new StringReader(strXml));
				}
			} else {
				status = "2";// 2没成功
			}
			int eventType = parser.getEventType();
			CustomInfoResponceChildItem itemPopularSearchChild = null;
			if (eventType == XmlPullParser.START_DOCUMENT) {
				eventType = parser.next();
			}
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				// Depth counts the root element as 1, so InfoList is matched as a grandchild of
				// the root (3), row and recordCount one level below (4), and row fields below that
				// (5).
				int depth = parser.getDepth();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:// 1、解析当前节点名称
					switch (depth) {
					case 3:// 第2层
						if (nodeName.equals("InfoList")) {
							// Each InfoList start replaces the list, so rows gathered under an
							// earlier InfoList are dropped; rows can only be stored once this list
							// exists.
							arrayCustomPopularSearchResponce = new ArrayList<CustomInfoResponceChildItem>();
						}
						break;
					case 4:// 第3层
						if (nodeName.equals("row")) {
							itemPopularSearchChild = new CustomInfoResponceChildItem();
						} else if (nodeName.equals("recordCount")) {
							// nextText consumes the text and the end tag, so the loop never sees
							// recordCount's END_TAG; reading it also sets status to "1".
							recordCountCustomPopularSearchResponce = parser
									.nextText();
							status = "1";// 1成功
						}
						break;
					case 5:// 第4层
						// Fields go into the row opened by the last depth-4 row start; other names
						// at this depth are skipped.
						if (nodeName.equals("CustName")) {
							itemPopularSearchChild.setCustName(parser
									.nextText());
						} else if(nodeName.equals("Address")){
							itemPopularSearchChild.setAddress(parser
									.nextText());
						}else if(nodeName.equals("Tel")){
							itemPopularSearchChild.setTel(parser
									.nextText());
						}else if(nodeName.equals("Pic")){
							itemPopularSearchChild.setPic(parser
									.nextText());
						}else if(nodeName.equals("HTTP")){
							itemPopularSearchChild.setHTTP(parser
									.nextText());
						}else if(nodeName.equals("Lng")){
							itemPopularSearchChild.setLng(parser
									.nextText());
						}else if(nodeName.equals("Lat")){
							itemPopularSearchChild.setLat(parser
									.nextText());
						}else if(nodeName.equals("id")){
							itemPopularSearchChild.setId(parser
									.nextText());
						}else if(nodeName.equals("isDel")){
							itemPopularSearchChild.setIsDel(parser
									.nextText());
						}else if(nodeName.equals("NFID")){
							itemPopularSearchChild.setNFID(parser
									.nextText());
						}else if(nodeName.equals("CityId")){
							itemPopularSearchChild.setCityId(parser
									.nextText());
						}else if(nodeName.equals("DistrictId")){
							itemPopularSearchChild.setDistrictId(parser
									.nextText());
						}else if(nodeName.equals("AddTime")){
							itemPopularSearchChild.setAddTime(parser
									.nextText());
						}
						break;
					}
					break;
				case XmlPullParser.END_TAG:
					switch (depth) {
					case 4:
						if (nodeName.equals("row")) {
							// A row's end tag is the only place an item enters the list; clearing
							// the reference makes the next row start fresh.
							this.arrayCustomPopularSearchResponce
									.add(itemPopularSearchChild);
							itemPopularSearchChild = null;
						}
						break;
					}
					break;
				case XmlPullParser.TEXT:
					parser.getText();
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			status = "2";// 2没成功
			e.printStackTrace();
		} catch (IOException e) {
			status = "2";// 2没成功
			e.printStackTrace();
		}
	}

	/**
	 * Null unless an InfoList start tag at depth 3 was parsed.
	 */
	public ArrayList<CustomInfoResponceChildItem> getArrayCustomPopularSearchResponce() {
		return arrayCustomPopularSearchResponce;
	}

	/**
	 * Holds the raw recordCount text, not a number; null if that element was never read.
	 */
	public String getRecordCountCustomPopularSearchResponce() {
		return recordCountCustomPopularSearchResponce;
	}

	public String getStatus() {
		return status;
	}

	public void setArrayCustomPopularSearchResponce(
			ArrayList<CustomInfoResponceChildItem> arrayCustomPopularSearchResponce) {
		this.arrayCustomPopularSearchResponce = arrayCustomPopularSearchResponce;
	}

	public void setRecordCountCustomPopularSearchResponce(
			String recordCountCustomPopularSearchResponce) {
		this.recordCountCustomPopularSearchResponce = recordCountCustomPopularSearchResponce;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
