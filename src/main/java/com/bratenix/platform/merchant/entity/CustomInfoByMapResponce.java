/*
 * Parses the map-query XML reply into a page of merchant rows plus the server's record and page
 * counts. A depth-3 InfoList starts a fresh list. At depth 4, recordCount and pageCount are read
 * as text, and each row element starts a CustomInfoResponceChildItem. The depth-5 children of a
 * row fill its fields by name, including dis, and the row is appended when its END_TAG arrives.
 * MerChantApi.getRequestInfoSpecial uses the list size as the amount and getRecordCount as the
 * total.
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

public class CustomInfoByMapResponce implements Serializable {
	private static final long serialVersionUID = 1L;
	public static String tag = "entity";
	/**
	 * Starts empty so a reply without InfoList yields an empty list, not null; each depth-3
	 * InfoList start replaces it, dropping rows gathered under an earlier one.
	 */
	private ArrayList<CustomInfoResponceChildItem> arrayCustomActionsInfoChilds = new ArrayList<CustomInfoResponceChildItem>();
	/**
	 * Text of the depth-4 recordCount element, kept as a String; null if the reply has none.
	 */
	private String recordCount;
	/**
	 * Text of the depth-4 pageCount element; null if absent. Neither count is compared with the
	 * number of rows.
	 */
	private String pageCount;

	public CustomInfoByMapResponce(String resultStr) {
		try {
			XmlPullParserFactory pullParserFactory = null;
			pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = null;
			parser = pullParserFactory.newPullParser();
			parser.setInput(new StringReader(resultStr));
			int eventType = parser.getEventType();
			// next() steps past START_DOCUMENT so the loop begins on the root element.
			if (eventType == XmlPullParser.START_DOCUMENT) {
				Log.i(tag, "开始解析 CustomInfoByMapResponce 的数据");
				eventType = parser.next();
			}
			CustomInfoResponceChildItem customActionsInfoChildItem = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				int depth = parser.getDepth();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					switch (depth) {
					case 3:
						// 创建信息集合
						if (name.equals("InfoList")) {
							arrayCustomActionsInfoChilds = new ArrayList<CustomInfoResponceChildItem>();
						}
						break;

					// recordCount and pageCount are consumed with nextText(), so their END_TAGs
					// are skipped and only row and other depth-4 tags reach the END_TAG branch.
					case 4:
						if (name.equals("recordCount")) {
							recordCount = parser.nextText();
						} else if (name.equals("pageCount")) {
							pageCount = parser.nextText();
						} else if (name.equals("row")) {
							customActionsInfoChildItem = new CustomInfoResponceChildItem();
						}

						break;
					// Fields are matched by exact, case-sensitive element name, and unlisted names
					// are only logged; for example,
					// <row><CustName>A</CustName><dis>0.5</dis></row> gives an item with CustName
					// A, dis 0.5 and every other field null.
					case 5:
						if (name.equals("CustName")) {
							customActionsInfoChildItem.setCustName(parser
									.nextText());
						} else if (name.equals("Address")) {
							customActionsInfoChildItem.setAddress(parser
									.nextText());
						} else if (name.equals("Tel")) {
							customActionsInfoChildItem
									.setTel(parser.nextText());
						} else if (name.equals("Pic")) {
							customActionsInfoChildItem
									.setPic(parser.nextText());
						} else if (name.equals("HTTP")) {
							customActionsInfoChildItem.setHTTP(parser
									.nextText());
						} else if (name.equals("Lng")) {
							customActionsInfoChildItem
									.setLng(parser.nextText());
						} else if (name.equals("Lat")) {
							customActionsInfoChildItem
									.setLat(parser.nextText());
						} else if (name.equals("id")) {
							customActionsInfoChildItem.setId(parser.nextText());
						} else if (name.equals("isDel")) {
							customActionsInfoChildItem.setIsDel(parser
									.nextText());
						} else if (name.equals("NFID")) {
							customActionsInfoChildItem.setNFID(parser
									.nextText());
						} else if (name.equals("CityId")) {
							customActionsInfoChildItem.setCityId(parser
									.nextText());
						} else if (name.equals("DistrictId")) {
							customActionsInfoChildItem
									.setDistrictId(parser.nextText());
						} else if (name.equals("AddTime")) {
							customActionsInfoChildItem
									.setAddTime(parser.nextText());
						} else if (name.equals("dis")) {
							customActionsInfoChildItem
									.setDis(parser.nextText());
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
					case 4:
						// The name check means only row elements add entries; other depth-4
						// elements that close here are ignored.
						if (name.equals("row")) {
							arrayCustomActionsInfoChilds
									.add(customActionsInfoChildItem);
							customActionsInfoChildItem = null;
						}
						break;

					default:
						break;
					}
					Log.i(tag, "end  eeeeeeee " + name + " 属性");
					break;

				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse errors leave the list and counts partial; if their elements were not reached
			// the list stays empty and the counts null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<CustomInfoResponceChildItem> getArrayCustomActionsInfoChilds() {
		return arrayCustomActionsInfoChilds;
	}

	public String getPageCount() {
		return pageCount;
	}

	public String getRecordCount() {
		return recordCount;
	}

	public void setArrayCustomActionsInfoChilds(
			ArrayList<CustomInfoResponceChildItem> arrayCustomActionsInfoChilds) {
		this.arrayCustomActionsInfoChilds = arrayCustomActionsInfoChilds;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

}
