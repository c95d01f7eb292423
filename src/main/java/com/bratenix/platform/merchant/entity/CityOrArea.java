package com.bratenix.platform.merchant.entity;

import com.bratenix.platform.merchant.utils.PinyinUtil;

import java.io.Serializable;

/**
 * A city or an area picked in the merchant screens. Lists of them are sorted by the pinyin of the
 * name, so the index bar can jump to the first entry of a letter.
 */
public class CityOrArea implements Serializable, Comparable<CityOrArea> {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String pinyin;

	public CityOrArea(String id, String name) {
		this.id = id;
		this.name = name;
		this.pinyin = PinyinUtil.getPinyin(name == null ? "" : name);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Upper-case pinyin of the name without tones, e.g. "BEIJING" for 北京.
	 */
	public String getPinyin() {
		return pinyin;
	}

	@Override
	public int compareTo(CityOrArea another) {
		return pinyin.compareTo(another.pinyin);
	}
}
