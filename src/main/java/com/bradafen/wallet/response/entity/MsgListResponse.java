/*
 * Returns one page of the message list as an ArrayList of MessageDetialResponse, with pageCount
 * giving the number of pages. pageCount is an int and reads 0 when never set.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * 消息列表返回 (MsgList.Req).
 */
public class MsgListResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private int pageCount;
	private ArrayList<MessageDetialResponse> msgList;

	public int getPageCount() {
		return pageCount;
	}

	public ArrayList<MessageDetialResponse> getMsgList() {
		return msgList;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setMsgList(ArrayList<MessageDetialResponse> msgList) {
		this.msgList = msgList;
	}

}
