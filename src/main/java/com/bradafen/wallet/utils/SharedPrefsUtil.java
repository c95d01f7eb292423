/*
 * Static helpers over private SharedPreferences files: "advertisermertSP" holds the advertisement
 * image as Base64 PNG text, "state" holds the mobile number, user id and auto-login flag, and the
 * string helpers read, write or clear any named file. Every write uses commit, so it completes
 * before the method returns.
 */
package com.bradafen.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.bradafen.wallet.response.entity.UserLoginResponce;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SharedPrefsUtil {

	/************广告***********/
	//得到广告缓存
	public static Bitmap getAdvertisementImage(Context context){
		// Returns null when nothing is stored; BitmapFactory also returns null for bytes it cannot
		// decode.
		SharedPreferences preferences=context.getSharedPreferences("advertisermertSP", Activity.MODE_PRIVATE);
		String  imageStr= preferences.getString("image", "");
		Bitmap bitmap=null;
		if (!TextUtils.isEmpty(imageStr)) {
			byte[] bytes=Base64.decode(imageStr, Base64.DEFAULT);
			InputStream inputStream=new ByteArrayInputStream(bytes);
			bitmap = BitmapFactory.decodeStream(inputStream); 
		}
	
		return bitmap;
	}
	
	/**
	 * 保存广告图片
	 */
	public static void saveAdvertisementImage(Context context, Drawable d){
		// The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
		Bitmap bitmap = ((BitmapDrawable) d).getBitmap();  
		ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect; the bytes are Base64-encoded with
		// the same DEFAULT flag the reader decodes with.
		bitmap.compress(CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] bytes=byteArrayOutputStream.toByteArray();
		String imageStr=new String(Base64.encodeToString(bytes, Base64.DEFAULT));

		SharedPreferences preferences=context.getSharedPreferences("advertisermertSP", Activity.MODE_PRIVATE);

		Editor  editor=preferences.edit();
		editor.putString("image", imageStr);
		editor.commit();
	}
	
	/************返回UserLoginResponce*******************/
	public static UserLoginResponce getLoginUser(Context context){
		// getLoginState always returns two elements with a non-null response at index 0, so this
		// never returns null.
		Object[] loginData=getLoginState(context);
		return (UserLoginResponce) loginData[0];
	}
	
	/**********登录信息***********/
	public static void saveLoginState(Context context,UserLoginResponce loginResponse,boolean isAuto) {
		// loginResponse must not be null; only its mobile number and user id are stored.
		SharedPreferences spf = context.getSharedPreferences("state", Activity.MODE_PRIVATE);
		Editor edit = spf.edit();
		edit.putString("mobileNum", loginResponse.getMobileNum());
		edit.putString("userId",loginResponse.getUserId());
		edit.putBoolean("isAuto", isAuto);
		edit.commit();
	}
	public static  void saveAutoLogin(Context context,boolean isAuto){
		SharedPreferences spf = context.getSharedPreferences("state", Activity.MODE_PRIVATE);
		Editor edit = spf.edit();
		edit.putBoolean("isAuto", isAuto);
		edit.commit();
	}
	public static Object[] getLoginState(Context context){
		SharedPreferences spf = context.getSharedPreferences("state", Activity.MODE_PRIVATE);
		String userId = spf.getString("userId", null);
		String mobileNum = spf.getString("mobileNum", null);
		UserLoginResponce loginResponse;
		// With a stored user id both fields go through the constructor; otherwise an empty
		// response carries only the mobile number, which may be null.
		if (userId != null) {
			loginResponse = new UserLoginResponce(mobileNum, userId);
		}else {
			loginResponse = new UserLoginResponce();
			loginResponse.setMobileNum(mobileNum);
		}
		boolean isAuto = spf.getBoolean("isAuto", false);
		// Index 0 is the response, index 1 the auto-login flag as a Boolean, false when never
		// saved.
		return new Object[]{loginResponse,isAuto};
	}

	public static void putString(Context context,String pre,String key,String value){
		SharedPreferences spf = context.getSharedPreferences(pre, Activity.MODE_PRIVATE);
		Editor edit = spf.edit();
		edit.putString(key, value);
		edit.commit();
	}
	public static String getString2(Context context,String pre,String key){
		SharedPreferences spf = context.getSharedPreferences(pre, Activity.MODE_PRIVATE);
		// A missing key and a stored empty string both come back as "".
		return spf.getString(key, "");
	}
	public static void clearPrefs(Context context, String pre) {
		SharedPreferences spf = context.getSharedPreferences(pre, Activity.MODE_PRIVATE);
		Editor edit = spf.edit();
		// Removes every key in the named file, not one entry.
		edit.clear();
		edit.commit();
	}
	/******************获取是否自动登录状态****************/
	public static boolean isAutoLogin(Context context){
		SharedPreferences spf = context.getSharedPreferences("state", Activity.MODE_PRIVATE);
		return spf.getBoolean("isAuto", false);
	}

	// The same reads and writes under the names MyBaseApplication and FKMainActivity call.
	public static boolean isAutoLogin2(Context context) {
		return isAutoLogin(context);
	}

	public static void saveString(Context context, String pre, String key, String value) {
		putString(context, pre, key, value);
	}
}
