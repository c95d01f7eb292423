/*
 * Parses the city-table XML reply into groups of cities, each group with a first letter, using a
 * pull parser and the element depth to decide what each tag means. Depth 3 starts the list, depth
 * 4 a group, depth 5 either the group's firstLetter or a city, and depth 6 a city's id or name. A
 * city is added to its group when its depth-5 element closes, and a group is added to the list
 * when its depth-4 element closes. Any parse or read error replaces the result with an empty list.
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

public class CityResponce implements Serializable {
	private static final long serialVersionUID = 1L;
	public static String tag = "entity";
	private ArrayList<CityResponceGroupItem> cityArray = new ArrayList<CityResponceGroupItem>();

	public CityResponce(String resultStr) {
		try {
			XmlPullParserFactory pullParserFactory = null;
			pullParserFactory = XmlPullParserFactory.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = null;
			parser = pullParserFactory.newPullParser();
			parser.setInput(new StringReader(resultStr));
			int eventType = parser.getEventType();
			// next() steps past START_DOCUMENT so the loop begins on the root element.
			if (eventType == XmlPullParser.START_DOCUMENT) {
				eventType = parser.next();
			}
			CityResponceGroupItem cityGroupItem = null;
			CityResponceChildItem cityItem = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				int depth = parser.getDepth();
				switch (eventType) {
				case XmlPullParser.START_TAG:

					// nextText() leaves the parser on the element's END_TAG and the loop's next()
					// then steps past it, so firstLetter, cityid and name never reach the END_TAG
					// branch; only city and group elements close there.
					switch (depth) {
					case 3:
						// 创建数组
						cityArray = new ArrayList<CityResponceGroupItem>();
						break;

					case 4:
						// 动态创建二级item
						cityGroupItem = new CityResponceGroupItem();
						break;
					case 5:
						if (name.equals("firstLetter")) {
							// 获取对应二级item的首字母
							cityGroupItem.setFirstInitial(parser.nextText());
						} else {
							cityItem = new CityResponceChildItem();
						}
						break;

					case 6:
						if (name.equals("cityid")) {
							cityItem.setCityId(parser.nextText());
						} else {
							// Any depth-6 element other than cityid is stored as the city name;
							// for example,
							// <g><firstLetter>B</firstLetter><c><cityid>7</cityid><n>X</n></c></g>
							// yields one group with initial B holding city 7 named X.
							cityItem.setCityName(parser.nextText());
						}
						break;
					}
					Log.i(tag, "init " + name + " 屬性");
					break;
				case XmlPullParser.TEXT:
					String res = parser.getText();
					Log.i(tag, res);
					break;

				case XmlPullParser.END_TAG:
					switch (depth) {
					case 6:
						if (name.equals("cityid")) {

						} else {

						}
						break;

					case 5:
						if (name.equals("firstLetter")) {

						} else {
							// 添加到二级itemArray中
							cityGroupItem.addChildToArray(cityItem);
							cityItem = null;
						}

						break;

					case 4:
						// 添加到cityArray中
						cityArray.add(cityGroupItem);
						cityGroupItem = null;

						break;
					case 3:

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
			// Groups already gathered are dropped here, so callers get either the full list or an
			// empty one.
			cityArray = new ArrayList<CityResponceGroupItem>();
		} catch (IOException e) {
			e.printStackTrace();
			cityArray = new ArrayList<CityResponceGroupItem>();
		}

	}

	public ArrayList<CityResponceGroupItem> getCityArray() {
		return cityArray;
	}

	public void setCityArray(ArrayList<CityResponceGroupItem> cityArray) {
		this.cityArray = cityArray;
	}

}
