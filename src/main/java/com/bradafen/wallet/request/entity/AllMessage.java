/*
 * Serializable notification row holding an image id, a type, a time and a text. The constructor
 * takes all four at once, and the setters replace them one by one.
 */
package com.bradafen.wallet.request.entity;

import java.io.Serializable;

/**
 * Unlike the request types beside it, it extends no request base, so it carries no service or
 * method name.
 */
public class AllMessage implements Serializable{
	private static final long serialVersionUID = 1L;
	private int imgID;//通知图标
	private String allmsgType;//通知类型
	private String allmsgTime;//通知时间
	private String allmsgTv;
	public AllMessage(int imgID,String allmsgType,String allmsgTime,String allmsgTv){
		this.imgID=imgID;
		this.allmsgType=allmsgType;
		this.allmsgTime=allmsgTime;
		this.allmsgTv=allmsgTv;
	}
	public String getAllmsgTime() {
		return allmsgTime;
	}
	public String getAllmsgTv() {
		return allmsgTv;
	}
	public String getAllmsgType() {
		return allmsgType;
	}
	public int getImgID() {
		return imgID;
	}
	public void setAllmsgTime(String allmsgTime) {
		this.allmsgTime = allmsgTime;
	}
	public void setAllmsgTv(String allmsgTv) {
		this.allmsgTv = allmsgTv;
	}
	public void setAllmsgType(String allmsgType) {
		this.allmsgType = allmsgType;
	}
	public void setImgID(int imgID) {
		this.imgID = imgID;
	}
}
