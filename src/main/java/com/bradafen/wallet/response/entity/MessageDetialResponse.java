/*
 * Holds one message detail: content, ids, type, order and seller, send time, title, total and
 * unread counts, plus acount, fukaNo and three bis fields. equals and hashCode use the same nine
 * string fields, content through unReadNum. Two instances that differ only in acount, fukaNo,
 * isOkOfBis, bisType or bisNo therefore count as equal and hash alike. Any field added to equals
 * must also go into hashCode, or equal objects could land in different HashMap buckets.
 */
package com.bradafen.wallet.response.entity;

public class MessageDetialResponse {
	
	@Override
	public boolean equals(Object obj) {
		// When both references are the same object, equals returns true at once and skips the
		// field checks.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is used rather than instanceof, so a subclass instance never equals a plain
		// MessageDetialResponse, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		MessageDetialResponse other = (MessageDetialResponse) obj;
		// A field pair matches when both are null or when equals holds. If one is null and the
		// other is not, the check ends with false. Each of the nine compared fields repeats this
		// pattern.
		if (content == null) {
			if (other.content != null)
				return false;
		} else if (!content.equals(other.content))
			return false;
		if (msgId == null) {
			if (other.msgId != null)
				return false;
		} else if (!msgId.equals(other.msgId))
			return false;
		if (msgType == null) {
			if (other.msgType != null)
				return false;
		} else if (!msgType.equals(other.msgType))
			return false;
		if (orderId == null) {
			if (other.orderId != null)
				return false;
		} else if (!orderId.equals(other.orderId))
			return false;
		if (sellerName == null) {
			if (other.sellerName != null)
				return false;
		} else if (!sellerName.equals(other.sellerName))
			return false;
		if (sendTime == null) {
			if (other.sendTime != null)
				return false;
		} else if (!sendTime.equals(other.sendTime))
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		if (totalNum == null) {
			if (other.totalNum != null)
				return false;
		} else if (!totalNum.equals(other.totalNum))
			return false;
		if (unReadNum == null) {
			if (other.unReadNum != null)
				return false;
		} else if (!unReadNum.equals(other.unReadNum))
			return false;
		return true;
	}
	@Override
	public int hashCode() {
		// Folds the same nine fields that equals compares, with null counting as 0. Example: with
		// only content "a" (hash 97) set, the first step gives 31*1+97 = 128, then eight more
		// steps multiply by 31 and add 0. int overflow wraps around, which still gives a usable
		// hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((content == null) ? 0 : content.hashCode());
		result = prime * result + ((msgId == null) ? 0 : msgId.hashCode());
		result = prime * result + ((msgType == null) ? 0 : msgType.hashCode());
		result = prime * result + ((orderId == null) ? 0 : orderId.hashCode());
		result = prime * result + ((sellerName == null) ? 0 : sellerName.hashCode());
		result = prime * result + ((sendTime == null) ? 0 : sendTime.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		result = prime * result + ((totalNum == null) ? 0 : totalNum.hashCode());
		result = prime * result + ((unReadNum == null) ? 0 : unReadNum.hashCode());
		return result;
	}
	
	private String content;
	private String msgId;
	private String msgType;
	private String orderId;
	private String sellerName;
	private String sendTime;
	private String title;
	/**
	 * The counts are Strings, so they are compared and hashed as text: "05" and "5" are not equal.
	 */
	private String totalNum;
	private String unReadNum;
	/**
	 * acount and fukaNo take no part in equals or hashCode; acount appears in toString and fukaNo
	 * does not.
	 */
	private String acount;
	private String fukaNo;
	
	
	
	public String getFukaNo() {
		return fukaNo;
	}
	public void setFukaNo(String fukaNo) {
		this.fukaNo = fukaNo;
	}
	public String getAcount() {
		return acount;
	}
	public void setAcount(String acount) {
		this.acount = acount;
	}
	public String getContent() {
		return content;
	}
	public String getMsgId() {
		return msgId;
	}
	public String getMsgType() {
		return msgType;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getSellerName() {
		return sellerName;
	}
	public String getSendTime() {
		return sendTime;
	}
	public String getTitle() {
		return title;
	}
	public String getTotalNum() {
		return totalNum;
	}
	public String getUnReadNum() {
		return unReadNum;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public void setUnReadNum(String unReadNum) {
		this.unReadNum = unReadNum;
	}
	@Override
	public String toString() {
		// Prints the nine compared fields plus acount. fukaNo and the three bis fields are not
		// shown, and a null field prints as "null".
		return "MessageDetialResponse [content=" + content + ", msgId=" + msgId + ", msgType=" + msgType + ", orderId=" + orderId + ", sellerName=" + sellerName + ", sendTime="
				+ sendTime + ", title=" + title + ", totalNum=" + totalNum + ", unReadNum=" + unReadNum + ", acount=" + acount + "]";
	}
	
	/**
	 * These package-private ints default to 0 when never set, and they play no part in equals,
	 * hashCode or toString.
	 */
	int isOkOfBis;
	int bisType;
	String bisNo;
	
	
	
	
	
	public int getIsOkOfBis() {
		return isOkOfBis;
	}
	public int getBisType() {
		return bisType;
	}
	public String getBisNo() {
		return bisNo;
	}
	public void setIsOkOfBis(int isOkOfBis) {
		this.isOkOfBis = isOkOfBis;
	}
	public void setBisType(int bisType) {
		this.bisType = bisType;
	}
	public void setBisNo(String bisNo) {
		this.bisNo = bisNo;
	}
	
	
	
}
