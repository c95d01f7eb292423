/*
 * Shared base for the SDK screens. In onCreate it registers with ActivityCollector, opens the
 * private "data" SharedPreferences and builds a Gson that leaves HTML characters unescaped; in
 * onDestroy it dismisses any loading dialog and unregisters. Subclasses get preference helpers,
 * one reusable custom toast, one loading dialog per activity, fen/yuan conversions, and doRequest.
 * doRequest posts a handler message to show the dialog and then hands the call to RemoteService.
 * AbstractRequestCallback leaves success and error handling to subclasses and turns failures into
 * an alert that leads to the home screen.
 */
package com.bradafen.etcsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.common.net.RequestCallback;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.activity.EtcHomeMainActivity;
import com.bradafen.etcsdk.activity.YufuetcHelpActivity;
import com.bradafen.yufunfc_uim.base.LibBaseActivity;
import com.bradafen.yufunfc_uim.util.ActivityCollector;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class BaseActivity extends LibBaseActivity {
	/**
	 * Created in onCreate, so it is null until that method has run.
	 */
	public Gson gson;

	/**
	 * Static and volatile, so every screen and every thread sees the same connection flag; exitApp
	 * resets it to false.
	 */
	private static volatile boolean isConnectedMac = false;

	/**
	 * Editor for readSpData, created once in onCreate. Every save helper calls commit, which
	 * writes synchronously.
	 */
	private SharedPreferences.Editor writeSpData;
	private SharedPreferences readSpData;
	/**
	 * Set to null after baseDissmissDialog, so the next show builds a new dialog instead of
	 * reusing a dismissed one.
	 */
	private Dialog dialog;
	private TextView toast_text;
	private Toast toast;

	/**
	 * Bound to the looper of the thread that constructs the activity, so showDialog runs there.
	 * doRequest sends message 0 to it and removes that message if invoke throws.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showDialog();
		};
	};

	@Override
	protected void loadData() {

	}

	@Override
	protected void initVariables() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets exitApp's ActivityCollector.finishAll close this screen; onDestroy
		// removes the entry again.
		ActivityCollector.addActivity(this);
		readSpData = getSharedPreferences("data", Context.MODE_PRIVATE);
		writeSpData = readSpData.edit();
		// disableHtmlEscaping keeps characters such as <, > and = literal in the JSON instead of
		// writing them as unicode escapes.
		gson = new GsonBuilder().disableHtmlEscaping().create();

		if ("1".equals("0")) {
			PaySuccessUtils.initPaySuccess(this);
		}
	}

	protected void SaveStringSpData(String name, String val) {
		writeSpData.putString(name, val);
		writeSpData.commit();
	}

	protected void SaveIntSpData(String name, int val) {
		writeSpData.putInt(name, val);
		writeSpData.commit();
	}

	// 存储多个
	protected void SaveLotStringSpData(Map<String, String> dataMap) {
		// All entries are put first and then written in one commit, instead of one commit per key.
		for (Entry<String, String> entry : dataMap.entrySet()) {
			writeSpData.putString(entry.getKey(), entry.getValue());
		}
		writeSpData.commit();
	}

	protected void SaveLotIntSpData(Map<String, Integer> dataMap) {
		// Each value is unboxed for putInt, so a null value in the map throws
		// NullPointerException.
		for (Entry<String, Integer> entry : dataMap.entrySet()) {
			writeSpData.putInt(entry.getKey(), entry.getValue());
		}
		writeSpData.commit();
	}

	protected String getStringSpData(String name) {
		// A missing key returns null.
		return readSpData.getString(name, null);
	}

	protected int getIntSpData(String name) {
		// A missing key returns -1, which cannot be told apart from a stored -1.
		return readSpData.getInt(name, -1);
	}

	protected void clearSpData() {
		// Removes every key in the "data" file, including keys written by other screens.
		writeSpData.clear();
		writeSpData.commit();
	}

	/**
	 * Returns a new mutable map on each call, so callers can add request parameters. merNo
	 * switches between two values according to NetAddressURL.RELEASE.
	 */
	public Map<String, String> getMap() {
		Map<String, String> map = new HashMap<>();
		map.put("terminalNo", "YOUR_TERMINAL_NO");
		if (NetAddressURL.RELEASE) {
			map.put("merNo", "YOUR_RELEASE_MER_NO");
		} else {
			map.put("merNo", "YOUR_TEST_MER_NO");
		}
		return map;
	}

	public Map<String, String> getMapTerminalNo() {
		Map<String, String> map = new HashMap<>();
		map.put("terminalNo", "YOUR_TERMINAL_NO");
		return map;
	}

	@Override
	protected void onDestroy() {
		// Any exception from dismissing is swallowed, so super.onDestroy and the ActivityCollector
		// removal still run.
		try {
			baseDissmissDialog();
		} catch (Exception e) {

		}
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}

	/**
	 * 显示toast
	 * */
	public void showToast(String msg) {
		// The toast and its layout are built on the first call and reused after that. Later calls
		// only change the text, so the duration picked on the first call stays, and a later null
		// msg does not get the fallback text.
		if (toast == null) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(
					ETCSDKUtils.getResourceID(getApplicationContext(), getPackageName(),
							ConstantsInner.RES_TYPE_LAYOUT, "etc_sdk_w_feedback_toast_view"), null);
			toast_text = (TextView) layout
					.findViewById(ETCSDKUtils.getResourceID(getApplicationContext(), getPackageName(),
						ConstantsInner.RES_TYPE_ID, "yf_sdk_id_toast_text"));
			toast_text.setText(msg);
			toast = new Toast(getApplicationContext());
			if (msg == null) {
				toast_text.setText("系统异常，请稍后再试");
				toast.setDuration(Toast.LENGTH_LONG);
			} else if (msg.trim().length() > 10) {
				toast.setDuration(Toast.LENGTH_LONG);
			} else {
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			toast.setView(layout);
			toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
		} else {
			toast_text.setText(msg);
		}
		toast.show();
	}

	/**
	 * 显示dialog
	 * */
	public void showDialog() {
		// Nothing is shown while the activity is finishing, because a dialog cannot be attached to
		// a window that is going away.
		if (!isFinishing()) {
			if (dialog == null) {
				dialog = ETCSDKUtils.createLoadingDialog(this);
				dialog.show();
			} else {
				dialog.show();
			}
		}

	}

	public void baseShowDialog() {
		// Unlike showDialog, this does nothing when a dialog object already exists, even a hidden
		// one, and it does not check isFinishing.
		if (dialog == null) {
			dialog = ETCSDKUtils.createLoadingDialog(this);
			dialog.show();
		}
	}

	public void baseDissmissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 退出应用
	 */
	public void exitApp() {
		// Clears the shared connection flag, then finishes every registered activity.
		isConnectedMac = false;
		ActivityCollector.finishAll();
	}

	/**
	 * 判断网络是否连接
	 * 
	 * @param context
	 * @return
	 */
	public boolean isNetworkAvailable(Activity context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
		} else {
			// Returns true as soon as any network reports CONNECTED. A null manager or a null list
			// falls through to false.
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// 获取卡号后4位数字
	public String cardNum24(String num) {
		// num must have at least four characters or substring throws. For example,
		// "1234567890123456" gives "(****3456)".
		return "(****" + num.substring(num.length() - 4, num.length()) + ")";
	}
	
	public void OnClickBack(Context context, String titleName) {
		// The current layout must contain etc_btn_return, or findViewById returns null and this
		// call throws.
		findViewById(R.id.etc_btn_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	// 右边帮助按钮
	public void OnClickHelp(Context context) {
		// The layout must contain etc_title_right_tv. Each tap starts a new help screen and leaves
		// this one open.
		findViewById(R.id.etc_title_right_tv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, YufuetcHelpActivity.class);
				startActivity(intent);
			}
		});
	}

	public String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public boolean isConnectedMac() {
		LogUtils.e("isConnectedMac:", isConnectedMac + "");
		return isConnectedMac;
	}

	public void setConnectedMac(boolean connectedMac) {
		isConnectedMac = connectedMac;
	}

	public String changeF2Yuan(int fen){
        // Example: 1234 fen becomes "12.34", and 5 fen becomes "0.05".
        return    new DecimalFormat("0.00").format((double)fen/100);
	}

	public int changeY2Fen(String yuan){
		// BigDecimal avoids binary rounding, so "12.34" gives exactly 1234. intValue drops any
		// fraction left after multiplying, so "0.015" gives 1, and a non-numeric string throws
		// NumberFormatException.
		return new BigDecimal(yuan).multiply(new BigDecimal(100)).intValue();
	}
	
	// "10"、"11" 对应 "0F"，其余对应 "10"
		public String lastLe(String str){
			if ("10".equals(str)||"11".equals(str)) {
				return "0F";
			}
			return "10";
		};

	// 从字节数组中按 GB2312 读取指定区段并去除首尾空白
	public String readCardInformation(byte[] data, int offset, int length) throws UnsupportedEncodingException {
		// offset and length must lie within data, or arraycopy throws. trim removes padding spaces
		// and NUL bytes, because it strips every character at or below U+0020.
		byte[] section = new byte[length];
		System.arraycopy(data, offset, section, 0, length);
		return new String(section, "GB2312").trim();
	}
	

	/**
	 * 简化请求优化代码
	 * 
	 * @param dismiss
	 *            是否弹出进度框
	 * @param method
	 *            请求方法
	 * @param callback
	 * */
	public void doRequest(boolean dismiss, String method,
			RequestCallback callback) {
		try {
			// Showing the dialog through the handler queues it, so it appears after this method
			// returns, on the handler's thread.
			if (dismiss)
				handler.sendEmptyMessage(0);
			// Results reported later go to the callback. Only exceptions thrown synchronously by
			// invoke reach the catch block.
			RemoteService.getInstance().invoke(method, this, callback);
		} catch (Exception e) {
			LogUtils.e("TAG", "Exception" + e);
			if (dismiss)
				handler.removeMessages(0);
			Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 
	 * 网络回调处理
	 * 
	 * 
	 */
	public abstract class AbstractRequestCallback implements RequestCallback {

		@Override
		public abstract void onSuccess(String successInfo);

		@Override
		public abstract void onError(ResponseBean resp);

		/**
		 * Empty by default, so coded error messages are ignored unless a subclass overrides this.
		 */
		@Override
		public void onErrorMsg(String errorCode, String msg) {

		}

		@Override
		public void onFail(String msg) {
			// The loading dialog is dismissed before the alert appears, so the two are never on
			// screen together.
			baseDissmissDialog();
			new AlertDialog.Builder(BaseActivity.this)
					.setTitle("出错啦")
					.setMessage(msg)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(BaseActivity.this,EtcHomeMainActivity.class);
									// The phone number comes from the "sptest" preferences, not
									// the "data" file the helpers above use, and defaults to an
									// empty string.
									SharedPreferences sp = getSharedPreferences("sptest", MODE_PRIVATE);
									intent.putExtra("phone",sp.getString("phone", ""));
									// This activity stays open beneath the home screen it starts.
									startActivity(intent);
								}
							}).show();
		}

	}

	public void doOperation(String... resultCode) {
		Intent intent = new Intent(
				"com.bratenix.payplatform.etc.receiver");
		// The varargs arrive as a String[], so receivers must read resultCode as a string array.
		// The activity finishes once the broadcast is sent.
		intent.putExtra("resultCode", resultCode);
		sendBroadcast(intent);
		finish();
	}
}
