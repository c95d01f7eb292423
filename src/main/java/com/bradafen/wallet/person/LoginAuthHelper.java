/*
 * Validates login input and starts a password-login call through AuthTokenApi. Input problems and
 * a missing network are reported through MessageCallback, and auth results are forwarded to the
 * Handler as Messages whose arg1 marks which callback fired. The activity, callback and handler
 * are all supplied at construction, and the handler only receives messages after requestCustomAuth
 * has run.
 */
package com.bradafen.wallet.person;

import android.os.Handler;
import android.os.Message;

import com.bradafen.wallet.api.AuthTokenApi;
import com.bradafen.wallet.response.entity.CustomAuth;

public class LoginAuthHelper {
	private MessageCallback callback;
	private FKLoginActivity loginActivity;
	private Handler handler;
	
	public LoginAuthHelper(MessageCallback callback,FKLoginActivity loginActivity,Handler handler) {
		super();
		this.callback = callback;
		this.loginActivity = loginActivity;
		this.handler = handler;
	}
	
	/**
	 * 校验数据是否合法，合法则发起认证请求
	 */
	public void checkAndAuth(String username, String password, int charType, String ecard, 
			String smsCode, String imgCode){
		boolean isVerify = loginActivity.toastUtils.verifyLoginInput(username, password);
		// charType is checked first, so a value of 0 or below, or 1, shows the combination message
		// even when verifyLoginInput passed; when verification fails, nothing is sent through the
		// callback here.
		if(charType <= 1){
			callback.showMessage("请输入字母、数字和符号两种及以上的组合");
		}else if(isVerify){
			if (loginActivity.isNetworkConnected(loginActivity)) {
				requestCustomAuth(username, ecard, smsCode, imgCode);
			} else {
				callback.showMessage("当前无网络连接");
			}
		}
	}
	
	
	/**
	 * 请求自定义登录认证，结果通过handler发送
	 */
	private void requestCustomAuth(String username,String ecard,String smsCode,String imgCode){
		// Result mapping: onLoginError sends arg1 2 with the message text, onLoginSuccess sends
		// arg1 4 with the body's code, and onLoginFailed sends arg1 1 with no obj when the result
		// is null, or arg1 5 with the result itself.
		AuthTokenApi.loginWithPassword(loginActivity, username, ecard, smsCode, imgCode, new AuthTokenApi.AuthTokenCallback() {
			@Override
			public void onLoginError(String msg) {
				 Message message = Message.obtain();
				 message.arg1 = 2;
				 message.obj = msg;
				 handler.sendMessage(message);
			}
			
			@Override
			public void onLoginSuccess(CustomAuth result) {
				Message msg = Message.obtain();
				msg.arg1 = 4;
				msg.obj = result.getBody().getCode();
				handler.sendMessage(msg);
			}
			
			@Override
			public void onLoginFailed(CustomAuth result) {
				 if(result == null){
					 Message msg = Message.obtain();
					 msg.arg1 = 1;
					 handler.sendMessage(msg);
				 }else{
					 Message msg = Message.obtain();
					 msg.arg1 = 5;
					 msg.obj = result;
					 handler.sendMessage(msg);
				 }
			}
		});
	}
	
}
