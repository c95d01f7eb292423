/*
 * Login request: the constructor forwards the token and client version to RequestBaseEntity, and
 * setters fill in the login name, password, push token, device identifiers and verification codes,
 * each stored as given.
 */
package com.bradafen.purchase.entity.req;

import com.bradafen.baselib.entity.RequestBaseEntity;

public class UserLogin extends RequestBaseEntity{

	private static final long serialVersionUID = 1L;
    
	private String loginName;
	private String password;
	private String pushToken;
	private String deviceFinger;
	private String aftdeviceId;
	private String smsCode;		// 短信验证码
	private String code;
	
    public UserLogin(String token, String clientversion) {super(token, clientversion);}
	
	
	public String getAftdeviceId() {return aftdeviceId;}
	public String getCode() {return code;}
	public String getDeviceFinger() {return deviceFinger;}
	public String getLoginName() {return loginName;}
	
	public String getPassword() {return password;}
	public String getPushToken() {return pushToken;}
	public String getSmsCode() {return smsCode;}
	public void setAftdeviceId(String aftdeviceId) {this.aftdeviceId = aftdeviceId;}
	public void setCode(String code) {this.code = code;}
	
	public void setDeviceFinger(String deviceFinger) {this.deviceFinger = deviceFinger;}
	public void setLoginName(String loginName) {this.loginName = loginName;}
	public void setPassword(String password) {this.password = password;}
	public void setPushToken(String pushToken) {this.pushToken = pushToken;}
	public void setSmsCode(String smsCode) {this.smsCode = smsCode;}
	
	
	@Override
	public String toString() {
		// A non-null password is shown as six asterisks whatever its length, e.g. "abc" gives
		// password=******, while null stays null. The smsCode field, the code field and
		// super.toString() are left out of the text.
		return "UserLogin [loginName=" + loginName + ", password=" + (password == null ? null : "******") + ", pushToken=" + pushToken
				+ ", deviceFinger=" + deviceFinger + ", aftdeviceId=" + aftdeviceId + "]";
	}
}
