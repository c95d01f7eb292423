/*
 * Parses the area-list XML reply into AreaResponceItem objects. Each depth-4 element becomes one
 * item, its depth-5 areaid and areaName children fill it, and the item is appended when that
 * depth-4 element closes. A depth-3 start creates a new list, so only items after the last depth-3
 * start are kept.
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

public class CustomAreaResponce implements Serializable {
	private static final long serialVersionUID = 1L;
	public static String tag = "entity";
	private ArrayList<AreaResponceItem> arrayCustomAreaResponce = new ArrayList<AreaResponceItem>();

	/**
	 * 构造方法 将Wbservice返回的xml串 解析出来
	 * 
	 * @param stateStr
	 */
	public CustomAreaResponce(String stateStr) {
		try {
			XmlPullParserFactory pullParserFactory = null;
			pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = null;
			parser = pullParserFactory.newPullParser();
			parser.setInput(new StringReader(stateStr));
			int eventType = parser.getEventType();
			// getEventType() returns START_DOCUMENT again, so on the first pass the loop falls
			// into its default branch and its next() moves on from there.
			if (eventType == XmlPullParser.START_DOCUMENT) {
				eventType = parser.getEventType();
			}

			AreaResponceItem areaChildItem = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				int depth = parser.getDepth();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					switch (depth) {
					case 3:
						// 创建数组
						arrayCustomAreaResponce = new ArrayList<AreaResponceItem>();
						break;

					case 4:
						// 动态创建二级item
						areaChildItem = new AreaResponceItem();
						break;

					// nextText() consumes the field's END_TAG; other depth-5 tags are only logged,
					// and their END_TAG falls into the default branch below.
					case 5:
						if (name.equals("areaid")) {
							areaChildItem.setAreaId(parser.nextText());
						} else if (name.equals("areaName")) {
							areaChildItem.setAreaName(parser.nextText());
						}else{
							Log.i(tag, "init " + name + "属性");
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
					// Each depth-4 END_TAG appends the item built since its START_TAG, with null
					// fields for any missing child; for example,
					// <item><areaid>12</areaid><areaName>A</areaName></item> adds one item with id
					// 12 and name A.
					case 4:
						arrayCustomAreaResponce.add(areaChildItem);
						areaChildItem = null;
						break;
					case 3:

						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse errors leave the list partial, or empty if no depth-3 element was reached.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<AreaResponceItem> getArrayCustomAreaResponce() {
		return arrayCustomAreaResponce;
	}

	public void setArrayCustomAreaResponce(
			ArrayList<AreaResponceItem> arrayCustomAreaResponce) {
		this.arrayCustomAreaResponce = arrayCustomAreaResponce;
	}

}
