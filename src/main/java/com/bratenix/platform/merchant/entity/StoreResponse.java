/*
 * Parses a stores XML string into a list of StoreItem in the constructor, keyed only by element
 * depth. Any depth-3 start tag opens a new list, any depth-4 start tag a new item, and storeid or
 * storeName at depth 5 fill that item.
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

public class StoreResponse implements Serializable{
	/**
	 * 计算距离的附近商户的响应
	 */
	private static final long serialVersionUID = 1L;

	private ArrayList<StoreItem> arrayList;
	public static String tag = "entity";

	public StoreResponse(String strXml) {

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			// strXml must not be null: StringReader throws NullPointerException, which the catch
			// blocks do not handle.
			parser.setInput(new StringReader(strXml));
			StoreItem storeItem = null;
			int eventType = parser.getEventType();
			if (eventType == XmlPullParser.START_DOCUMENT) {
				Log.i(tag, "CustomAreaResponce");
				// This rereads the event without advancing, so the loop's first pass hits the
				// empty START_DOCUMENT case and then calls next().
				eventType = parser.getEventType();
			}

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				int depth = parser.getDepth();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:// 1、解析当前节点名称
					switch (depth) {
					case 3:// 第2层
						arrayList = new ArrayList<StoreItem>();
						break;
					case 4:// 第3层
						storeItem = new StoreItem();
						break;
					case 5:// 第4层
						if (nodeName.equals("storeid")) {
							storeItem.setStoreid(parser.nextText());
						} else if (nodeName.equals("storeName")) {
							storeItem.setStoreName(parser.nextText());
						}
						break;
					}
					break;
				case XmlPullParser.END_TAG:
					switch (depth) {
					case 4:// 第3层
						// Every depth-4 end tag, whatever its name, adds the current item.
						arrayList.add(storeItem);
						storeItem = null;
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
			// Parse errors are only printed; arrayList keeps the items added so far, or stays null
			// if no depth-3 tag was reached.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<StoreItem> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<StoreItem> arrayList) {
		this.arrayList = arrayList;
	}

}
