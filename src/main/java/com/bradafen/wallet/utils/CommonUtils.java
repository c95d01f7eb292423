/*
 * Static helpers for the wallet. They cover regex checks for six-digit codes, MMYY expiry dates,
 * three-digit codes and mobile numbers; string masking, grouping, stripping and URL encoding; and
 * Android tasks: opening an app or its download page, building a device identifier, checking an
 * activity's state, creating a loading dialog and reading the version name. None of these methods
 * calls another. Shared state is limited to the preference entry that getDeviceId reads and writes
 * and the AppConfig.versionName field that getVersion sets.
 */
package com.bradafen.wallet.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一些验证，返回应用版本
 */
public class CommonUtils {

	/**
	 * 验证六位密码
	 * @param sixCode 密码
	 * @return 是否为六位数字
	 */
	public static boolean isSixDigits(String sixCode) {
		// matches() needs the whole string to fit, so the input must be exactly six digits. A null
		// argument throws.
		Pattern p = Pattern.compile("[0-9]{6}");//从开始到收尾
		Matcher m = p.matcher(sixCode);
		return m.matches();
	}

	/**
	 * 验证有效期
	 * @param date 有效期，格式为MMYY
	 * @return 是否有效
	 */
	public static boolean isValidExpiryDate(String date) {
		// This takes the last two digits of the current year as two characters, d1 and d2.
		char[] twoDigitCurrentCalendar = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2).toCharArray();
		// The month must be 01 to 12. The year is accepted if it is d1 followed by d2..9, or any
		// digit from d1+1 to 9 followed by any digit. Months are not compared with the current
		// month.
		String pattern = "^((0[1-9])|(1[0-2]))((["+(char)(twoDigitCurrentCalendar[0] + 1)+"-9]\\d)|("+twoDigitCurrentCalendar[0]+"["+twoDigitCurrentCalendar[1]+"-9]))$";
		Pattern p = Pattern.compile(pattern);//从开始到收尾
		Matcher m = p.matcher(date);
		return m.matches();
	}

	/**
	 * 验证CVN码
	 * @param cvn CVN码
	 * @return 是否为三位数字
	 */
	public static boolean isThreeDigits(String cvn) {
		// Anchored and matched in full: exactly three digits.
		Pattern pattern = Pattern.compile("^\\d{3}$"); //从开始到收尾
		Matcher matcher = pattern.matcher(cvn);
		return matcher.matches();
	}

	/**
	 * 打开商城应用，未安装时打开下载页面
	 *
	 * @param context context
	 */
	public static void openYufuMall(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// Scans every installed package. The flag is set if the target package is among them.
		List<PackageInfo> packInfos = packageManager.getInstalledPackages(0);
		boolean hasNewer = false;
		for (PackageInfo packageInfo : packInfos) {
			if ("cn.yufu.mall".equals(packageInfo.packageName)) {
				hasNewer = true;
			}
		}
		Intent launchIntent;
		if (hasNewer) {
			launchIntent = packageManager.getLaunchIntentForPackage("cn.yufu.mall");
		} else {
			launchIntent = new Intent();
			launchIntent.setAction(Intent.ACTION_VIEW);
			// If the package is absent, the download page is opened through an ACTION_VIEW intent.
			launchIntent.setData(Uri.parse("http://download.shop.example/index.html"));
		}
		context.startActivity(launchIntent);
	}

	/**
	 * 获取设备唯一标识号deviceId
	 * @param context 上下文
	 * @return 设备标识
	 */
	public static String getDeviceId(Context context) {
		String tmpDevice = "", tmpSerial = "", androidId = "", deviceUuid = "";
		StringBuilder sbDeviceId = new StringBuilder();
		// A stored value takes priority. Once the first build has saved one, later calls return it
		// unchanged and skip the telephony reads.
		String shareAndroidId = SharedPrefsUtil.getString2(context, "androidId", "android");
		if (!TextUtils.isEmpty(shareAndroidId)) {
			sbDeviceId.append(shareAndroidId);
		} else {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			tmpDevice = "" + tm.getDeviceId();
			if (!TextUtils.isEmpty(tmpDevice)) {
				sbDeviceId.append(tmpDevice);
			}

			// sim卡唯一序列号
			tmpSerial = "" + tm.getSimSerialNumber();
			if (!TextUtils.isEmpty(tmpSerial)) {
				sbDeviceId.append("|" + tmpSerial);
			}

			androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (!TextUtils.isEmpty(androidId)) {
				sbDeviceId.append("|" + androidId);
			}

			// 生成唯一标识符
			UUID deviceUid = new UUID(androidId.hashCode(),
					((long) tmpDevice.hashCode() << 32) | tmpSerial.hashCode());
			deviceUuid = "" + deviceUid.toString();
			if (!TextUtils.isEmpty(deviceUuid)) {
				// The result looks like device|serial|androidId|uuid, with empty parts skipped. It
				// is saved so later calls return the same string.
				sbDeviceId.append("|" + deviceUid);
				SharedPrefsUtil.putString(context, "androidId", "android", sbDeviceId.toString());
			}
		}

		return sbDeviceId.toString();
	}

	/**
	 * @param activty 当前Activity
	 * @return 如果Activity已经销毁了，返回false；如果还存活，返回true
	 */
	public static boolean isActivityAlive(BaseActivity activty) {
		boolean isAlive;
		// isDestroyed() only exists from API 17, so older versions check isFinishing() alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isAlive = !(activty.isDestroyed() || activty.isFinishing());
		} else {
			isAlive = !activty.isFinishing();
		}
		return isAlive;
	}

	/**
	 * 将字符串中间（保留前4位和后4位）变为*号
	 * @param str 需要处理的字符串
	 * @return 处理后的字符串
	 */
	public static String maskMiddle(String str) {
		// Needs at least 8 characters; shorter input throws. Example: "1234567890123456" becomes
		// "1234********3456", and 8 characters give no stars.
		String front_contents = str.substring(4, str.length() - 4);
		String replaced_contents = "";
		for (int i = 0; i < front_contents.length(); i++) {
			replaced_contents += "*";
		}
		return str.substring(0, 4) + replaced_contents + str.substring(str.length() - 4, str.length());
	}

	/**
	 * 把没有空格的信息改变为4位加一个空格
	 * @param str 字符串
	 * @return 新的字符串
	 */
	public static String formatWithSpaces(String str) {
		char[] result = str.toCharArray();
		StringBuffer buf = new StringBuffer();
		// A space follows every fourth character, including the last group. For example,
		// "12345678" becomes "1234 5678 ".
		for (int i = 0; i < result.length; i++) {
			buf.append(result[i]);
			if (((i + 1) % 4) == 0) {
				buf.append(" ");
			}
		}
		return buf.toString();
	}

	public static Dialog createLoadingDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent. Only the inner LinearLayout is later used as the dialog
		// content.
		View v = inflater.inflate(R.layout.f_wallet_progress_custom, null);
		LinearLayout layout = (LinearLayout) v.findViewById(com.bradafen.purchase.R.id.linnerlayout);
		ImageView spaceshipImage = (ImageView) v.findViewById(com.bradafen.purchase.R.id.spinnerImageView);
		// 加载动画
		AnimationDrawable hyperspaceJumpAnimation = (AnimationDrawable) spaceshipImage
				.getBackground();
		// 使用ImageView显示动画
		hyperspaceJumpAnimation.start();

		Dialog loadingDialog = new Dialog(context, com.bradafen.purchase.R.style.Custom_Progress);
		loadingDialog.setCancelable(false);// 不可以用"返回键"取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return loadingDialog;
	}

	/**
	 * 去除字符串中的换行符和回车符
	 *
	 * @param binding 原字符串
	 * @return 无回车和换行的字符串
	 */
	public static String getString(String binding) {
		String bindingcard = "";
		// Drops every '\r' and '\n' and keeps all other characters in order.
		for (int i = 0; i < binding.toCharArray().length; i++) {
			if (binding.charAt(i) != '\r' && binding.charAt(i) != '\n') {
				bindingcard += binding.charAt(i);
			}
		}
		return bindingcard;
	}

	/**
	 * 将字符串转码
	 *
	 * @param urlPlus 原字符串
	 * @return 转码后的字符串
	 */
	public static String getURLencode(String urlPlus) {
		String ends = "";
		try {
			// Uses form encoding, so spaces become "+". If the charset is unsupported, the method
			// returns the empty string.
			ends = URLEncoder.encode(urlPlus, "utf-8");
			LogUtils2.e("error", ends);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ends;
	}

	/**
	 * 返回当前程序版本名
	 */
	public static String getVersion(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			// Also stores the name in AppConfig.versionName as a side effect. On failure the field
			// is left unchanged and a fixed placeholder text is returned.
			AppConfig.versionName = info.versionName;
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "版本号未知";
		}
	}

	/**
	 * The whole string must match: 11 digits, starting with 1 and then 3 to 9. Spaces or a country
	 * prefix fail, and null throws.
	 */
	public static boolean isMobileNO(String mobileNums) {
		//"1"代表第1位为数字1，"[3456789]"代表第二位可以为3到9中的一个，"[0-9]{9}"代表后面是可以是0～9的数字，有9位。
		String telRegex = "1[3456789][0-9]{9}";

		//matches()用来做字符串匹配
		return mobileNums.matches(telRegex);
	}
}
