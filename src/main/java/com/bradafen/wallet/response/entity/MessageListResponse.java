/*
 * Wraps the latest messages as an ArrayList of MessageResponse on top of the inherited response
 * fields; the list is null when never set.
 */
package com.bradafen.wallet.response.entity;

import java.util.ArrayList;

/**
 * 最新消息返回 (MsgIndex.Req).
 */
public class MessageListResponse extends ResponseBaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<MessageResponse> msgList;

	public ArrayList<MessageResponse> getMsgList() {
		return msgList;
	}

	public void setMsgList(ArrayList<MessageResponse> msgList) {
		this.msgList = msgList;
	}

}
