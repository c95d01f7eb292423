/*
 * Checks form fields for the screens: each check returns true only when the value passes, and
 * otherwise shows one Toast for the first failed rule and returns false. All messages share one
 * Toast, so a new message replaces the one on screen. Combined checks use &&, so only the first
 * failing field's message appears, and the remaining methods forward to these checks unchanged.
 */
package com.bradafen.wallet.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bradafen.wallet.response.entity.CustomSecurity;
import com.bradafen.wallet.response.entity.UserGetSimpleMobileMacResponce;

public class FormValidator {
    private Context context;
    /**
     * Created on the first message and reused afterwards; cancelToast hides it.
     */
    private Toast toast;
	
	public FormValidator(Context context) {
		// The context is kept per instance, so each validator uses the context it was given.
		this.context = context;
	}
	
	/**
	 * Null or empty gives the enter-number prompt; otherwise CommonUtils.isMobileNO decides the
	 * format.
	 */
	public boolean checkPhone(String phoneNum) {
		boolean flag = false;
		if(TextUtils.isEmpty(phoneNum)) {
			
			showToast("请输入手机号");
		} else if(!CommonUtils.isMobileNO(phoneNum)){
			
			showToast("手机号不合法,请重新输入");
		} else {
			flag = true;
		}
		
		return flag;
	}
	/**
	 * Only emptiness is checked; any non-empty password passes.
	 */
	public boolean checkPassword(String password) {
		boolean flag = false;
		if(TextUtils.isEmpty(password)) {

			showToast("请输入密码");
		} else {
			flag = true;
		}
		
		return flag;
	}
	
	public boolean checkSmsCode(String smsCode) {
		boolean flag = false;
		if(TextUtils.isEmpty(smsCode)) {
			
			showToast("请输入验证码");
		} else if(!CommonUtils.isSixDigits(smsCode)) {
			
			showToast("请输入6位验证码");
		} else {
			flag = true;
		}
		
		return flag;
	}
	
	public boolean checkExpiry(String expiry) {
		boolean flag = false;
		if(TextUtils.isEmpty(expiry)) {
			
			showToast("请输入有效期");
		} else if(!CommonUtils.isValidExpiryDate(expiry)) {
			
			showToast("请输入合法有效期");
		} else {
			flag = true;
		}
		
		return flag;
	}
	
	public boolean checkCvn2(String cvn2) {
		boolean flag = false;
		if(TextUtils.isEmpty(cvn2)) {
			
			showToast("请输入卡背后三位数");
		} else if(!CommonUtils.isThreeDigits(cvn2)) {
			
			showToast("请输入合法cvn2");
		} else {
			flag = true;
		}
		
		return flag;
	}
	
	/**
	 * A null response means no code was requested yet, so that message comes before the checks on
	 * the typed code, which match checkSmsCode.
	 */
	public boolean checkSecurityCode(CustomSecurity customSercurity, String smsCode) {
		boolean flag = false;
		if(customSercurity == null) {
			
			showToast("请点击获取验证码");
		}  else if(TextUtils.isEmpty(smsCode)) {
			
			showToast("请输入验证码");
		} else if(!CommonUtils.isSixDigits(smsCode)) {
			
			showToast("请输入6位验证码");
		} else {
			flag = true;
		}
		
		return flag;
	}

    /**
     * Same order and messages as checkSecurityCode, for the mobile-code response type.
     */
    public boolean checkMobileCode(UserGetSimpleMobileMacResponce mobileMacResponce, String smsCode) {
        boolean flag = false;
        if(mobileMacResponce == null) {

            showToast("请点击获取验证码");
        }  else if(TextUtils.isEmpty(smsCode)) {

            showToast("请输入验证码");
        } else if(!CommonUtils.isSixDigits(smsCode)) {

            showToast("请输入6位验证码");
        } else {
            flag = true;
        }

        return flag;
    }
	
	/**
	 * Expects phone then password; the second value is read only after the phone passes, so a
	 * missing one throws ArrayIndexOutOfBoundsException only then.
	 */
	public boolean checkPhoneAndPassword(String... values) {
		return checkPhone(values[0]) && checkPassword(values[1]);
	}
	
	public boolean checkPhoneAndSms(String... values) {
		return checkPhone(values[0]) && checkSmsCode(values[1]);
	}
	
	// ---- The screens call the checks above under these names. ----
	public boolean isPhoneValid(String phoneNum) {
		return checkPhone(phoneNum);
	}

	public boolean checkPhoneNumber(String phoneNum) {
		return checkPhone(phoneNum);
	}

	public boolean validatePhone(String phoneNum) {
		return checkPhone(phoneNum);
	}

	public boolean isSmsCodeValid(String smsCode) {
		return checkSmsCode(smsCode);
	}

	/**
	 * Unlike the one-argument overload, this one also requires that a code was requested.
	 */
	public boolean checkSmsCode(CustomSecurity customSercurity, String smsCode) {
		return checkSecurityCode(customSercurity, smsCode);
	}

	public boolean isCvn2Valid(String cvn2) {
		return checkCvn2(cvn2);
	}

	public boolean isExpiredValid(String expiry) {
		return checkExpiry(expiry);
	}

	public boolean isPhoneAndCodeValid(String phoneNum, String smsCode) {
		return checkPhoneAndSms(phoneNum, smsCode);
	}

	public boolean validatePhoneAndCode(String phoneNum, String smsCode) {
		return checkPhoneAndSms(phoneNum, smsCode);
	}

	public boolean verifyLoginInput(String phoneNum, String password) {
		return checkPhoneAndPassword(phoneNum, password);
	}

	public boolean checkVerifyCode(UserGetSimpleMobileMacResponce mobileMacResponce, String smsCode) {
		return checkMobileCode(mobileMacResponce, smsCode);
	}

	public boolean validateSmsCode(UserGetSimpleMobileMacResponce mobileMacResponce, String smsCode) {
		return checkMobileCode(mobileMacResponce, smsCode);
	}

	public void cancelToast() {
	    if (toast != null) { 
	        toast.cancel(); 
	    } 
	}
	/**
	 * On reuse the duration is reset to LENGTH_LONG because the other overload may have changed
	 * it.
	 */
	public void showToast(String str) {
        if (toast == null) {  
            toast = Toast.makeText(context,  
            		str, Toast.LENGTH_LONG);  
        } else {  
            toast.setText(str);  
            toast.setDuration(Toast.LENGTH_LONG);  
        }  
        toast.show();  
    } 
	/**
	 * The given duration stays on the shared Toast until the next call sets another.
	 */
	public void showToast(String str,int duration) {
        if (toast == null) {  
            toast = Toast.makeText(context,  
            		str, duration);  
        } else {  
            toast.setText(str);  
            toast.setDuration(duration);  
        }  
        toast.show();  
    } 
}
