/*
 * Holds a message summary: content, type, send time and unread count, all Strings set and read
 * through plain accessors.
 */
package com.bradafen.wallet.response.entity;

import java.io.Serializable;

public class MessageResponse implements Serializable{
	/**
	 * This explicit version id keeps the serialized form matching across builds as long as the
	 * field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String content;
	private String msgType;
	private String sendTime;
	private String unReadNum;
	
	public String getContent() {
		return content;
	}
	public String getMsgType() {
		return msgType;
	}
	public String getSendTime() {
		return sendTime;
	}
	public String getUnReadNum() {
		return unReadNum;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public void setUnReadNum(String unReadNum) {
		this.unReadNum = unReadNum;
	}
	@Override
	public String toString() {
		// Prints unReadNum before sendTime, unlike the field order, and a null field prints as
		// "null".
		return "MessageResponse [content=" + content + ", msgType=" + msgType + ", unReadNum=" + unReadNum + ", sendTime=" + sendTime + "]";
	}
	
	
}
