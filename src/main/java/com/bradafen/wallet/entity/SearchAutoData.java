package com.bradafen.wallet.entity;

/**
 * 一条搜索历史. setContent returns this so a row can be built in one expression.
 */
public class SearchAutoData {

	private String content;

	public String getContent() {
		return content;
	}

	public SearchAutoData setContent(String content) {
		this.content = content;
		return this;
	}
}
