/*
 * Parses a merchant XML reply into CustomInfoResponceChildItem objects. Each depth-3 InfoList
 * start creates a new item, its depth-4 children fill the matching fields by element name, and the
 * item is appended when a depth-3 element ends. The list starts as null and is created at the
 * first InfoList, so a reply without one leaves the getter returning null. On a parse or read
 * error, the items gathered so far are kept.
 */
package com.bratenix.platform.merchant.entity;

import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CustomByIdResponce implements Serializable {
	private static final long serialVersionUID = 1L;
	public static String tag = "entity";
	/**
	 * Stays null until the first depth-3 InfoList element, so callers must check for null.
	 */
	private ArrayList<CustomInfoResponceChildItem> arrayCustomByIdResponce;

	public CustomByIdResponce(String resultStr) {
		try {
			XmlPullParserFactory pullParserFactory = null;
			pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = null;
			parser = pullParserFactory.newPullParser();
			parser.setInput(new StringReader(resultStr));
			int eventType = parser.getEventType();
			if (eventType == XmlPullParser.START_DOCUMENT) {
				Log.i(tag, "开始解析 CustomByIdResponce 的数据");
				// This repeats START_DOCUMENT; on the first pass the loop's default branch skips
				// it and next() advances.
				eventType = parser.getEventType();
			}
			CustomInfoResponceChildItem infoItem = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				int depth = parser.getDepth();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					switch (depth) {
					case 3:
						// 创建信息集合和 信息详情对象
						if (name.equals("InfoList")) {
							// The list is created only once, so several InfoList elements add to
							// the same list instead of replacing it.
							if (arrayCustomByIdResponce == null) {
								arrayCustomByIdResponce = new ArrayList<CustomInfoResponceChildItem>();
							}
							infoItem = new CustomInfoResponceChildItem();
						}
						break;

					// Each recognised field is read with nextText(), which consumes its END_TAG;
					// an unrecognised depth-4 tag is only logged and leaves the item unchanged.
					case 4:
						if (name.equals("CustName")) {
							infoItem.setCustName(parser.nextText());
						} else if (name.equals("Address")) {
							infoItem.setAddress(parser.nextText());
						} else if (name.equals("Tel")) {
							infoItem.setTel(parser.nextText());
						} else if (name.equals("Pic")) {
							infoItem.setPic(parser.nextText());
						} else if (name.equals("HTTP")) {
							infoItem.setHTTP(parser.nextText());
						} else if (name.equals("Lng")) {
							infoItem.setLng(parser.nextText());
						} else if (name.equals("Lat")) {
							infoItem.setLat(parser.nextText());
						} else if (name.equals("id")) {
							infoItem.setId(parser.nextText());
						} else if (name.equals("isDel")) {
							infoItem.setIsDel(parser.nextText());
						} else if (name.equals("NFID")) {
							infoItem.setNFID(parser.nextText());
						} else if (name.equals("CityId")) {
							infoItem.setCityId(parser.nextText());
						} else if (name.equals("DistrictId")) {
							infoItem.setDistrictId(parser.nextText());
						} else if (name.equals("AddTime")) {
							infoItem.setAddTime(parser.nextText());
						}else{
							Log.i(tag, "init " + name + " 属性");
						}

						break;

					default:
						break;
					}

					break;
				case XmlPullParser.TEXT:
					String res = parser.getText();
					Log.i(tag, res);
					break;

				case XmlPullParser.END_TAG:
					switch (depth) {
					// Any depth-3 END_TAG appends the current item; for example, two InfoList
					// blocks, each with a CustName, give a list of size 2.
					case 3:
						arrayCustomByIdResponce.add(infoItem);
						infoItem = null;
						break;

					default:
						break;
					}
					Log.i(tag, "end " + name + " 属性");
					break;

				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<CustomInfoResponceChildItem> getArrayCustomByIdResponce() {
		return arrayCustomByIdResponce;
	}

	public void setArrayCustomByIdResponce(
			ArrayList<CustomInfoResponceChildItem> arrayCustomByIdResponce) {
		this.arrayCustomByIdResponce = arrayCustomByIdResponce;
	}

}
