/*
 * Holds one feedback record as three plain strings. recordTime is not parsed here, so it stays
 * exactly as the server sent it.
 */
package com.bradafen.wallet.entity;

import java.io.Serializable;

/**
 * 意见反馈记录: title, content and record time.
 */
public class Infos implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String recordTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

}
