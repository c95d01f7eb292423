/*
 * Request holding a MAC type and a wallet phone number beside the token and client version given
 * to RequestBaseEntity.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.baselib.entity.RequestBaseEntity;

public class UserGetSimpleMobileMac extends RequestBaseEntity{

	private static final long serialVersionUID = 1L;
	
	private String macType; // MAC 类型
	private String mobileNum; // 钱包手机号
	

    public UserGetSimpleMobileMac(String token, String clientversion) {super(token, clientversion);}
	public String getMacType() {return macType;}
	public String getMobileNum() {return mobileNum;}
	public void setMacType(String macType) {this.macType = macType;}
	public void setMobileNum(String mobileNum) {this.mobileNum = mobileNum;}
	
	@Override
	public String toString() {
		// Appends super.toString() after the closing bracket, so the base fields follow this
		// class's own list.
		return "UserGetSimpleMobileMac [macType=" + macType + ", mobileNum=" + mobileNum + "]" + super.toString();
	}
}
