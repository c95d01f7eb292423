/*
 * Runs the launch screen. onCreate clears a few preference files once, guarded by the
 * "clean_cache" flag, asks for runtime permissions and then calls proceedToNext, either directly,
 * from isBrowsable for a view intent, or from onRequestPermissionsResult after a grant.
 * proceedToNext starts a background upload of the push token and device fingerprint, then either
 * checks for an update when online or opens the advertisement screen two seconds later. A found
 * update reaches the UI through the handler, which shows a dialog: confirming starts UpdateService
 * and opens the advertisement screen, and closing it finishes this screen. The upload's error
 * callback sets isFrozen, which openAdvertisement passes on.
 */
package com.bradafen.wallet.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.yufuec.R;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bradafen.wallet.api.KeyboardKeyApi;
import com.bradafen.wallet.api.KeyboardKeyApi.KeyboardKeyCallback;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.UserPushTokenUpdate;
import com.bradafen.wallet.response.entity.UserLoginResponce;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.PermissionUtil;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.bradafen.wallet.utils.UpdateChecker;
import com.bratenix.platform.update.UpdateService;
import com.bratenix.platform.update.entity.UpdateInfo;

import java.util.Timer;
import java.util.TimerTask;

import cn.device.fingerprint.sdk.DeviceFingerprint;

public class FKWelcomeActivity extends BaseActivity implements OnItemClickListener , OnDismissListener {
	
	private Intent 					intent;
	/**
	 * Set by updateCallback just before message 0 is sent; handler cases 0 and 1 read it, so they
	 * may only run after an update was found.
	 */
	private UpdateInfo 			updateInfo;
	private UpdateChecker 		keyChecker;
	/**
	 * Result of SharedPrefsUtil.getLoginState: element 0 is the stored login response, element 1
	 * the auto-login flag.
	 */
	private Object[] 				loginData;
	private UserLoginResponce 		loginResponse;
	private Timer 					timer;
	private TimerTask 				delayTask;
	/**
	 * Set to true only for error code "0011004" from the upload. The upload runs in the background
	 * and is not awaited, so the value openAdvertisement sends depends on whether the upload
	 * answered first.
	 */
	private boolean					isFrozen=false;;

	/*****版本更新相关*****/
	private AlertView				alertDialog;
	

	/**
	 * Value of the "type" key in the "type" file; when it is empty both apply files are cleared
	 * and "1" is stored.
	 */
	private String type;
	/**
	 * With no update the flow falls through to the delayed advertisement screen. With an update
	 * the info is stored and message 0 is posted, so the dialog is built on the handler's thread
	 * rather than the checker's.
	 */
	UpdateChecker.UpdateCallback updateCallback=new UpdateChecker.UpdateCallback() {
		@Override
		public void onNoUpdate() {
			Log.i("TAG","noNesd=");
			scheduleAdvertisement();
		}

		@Override
		public void onUpdateAvailable(UpdateInfo updateInfo) {
			Log.i("TAG","need="+updateInfo.toString());
			FKWelcomeActivity.this.updateInfo=updateInfo;
			handler.sendEmptyMessage(0);
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_welcome_layout);

		//判断里面是否有存储状态，有的话清空。
		String clean_cache = SharedPrefsUtil.getString2(this,"clean_cache","clean");
		String last_version = "3.6.2";
		String now_version = "3.4.6";
		if (now_version.equals(last_version)){
			type = SharedPrefsUtil.getString2(this,"type","type");
			if("".equals(type)){
				SharedPrefsUtil.clearPrefs(this, "all_apply");
				SharedPrefsUtil.clearPrefs(this, "person_apply");
				type = "1";
				SharedPrefsUtil.putString(this,"type","type",type);
			}
		}

		// Only the exact string "true", written at the end of the else branch, skips the clearing,
		// so the four files are wiped once until the "clean_cache" file itself is cleared.
		if (!TextUtils.isEmpty(clean_cache)&&clean_cache.equals("true")){
			LogUtils2.i("TAG","不需要清空"+clean_cache);
		}else {
			LogUtils2.i("TAG","需要清空");
			//清空相关的sp信息。
			SharedPrefsUtil.clearPrefs(FKWelcomeActivity.this,"state");
			SharedPrefsUtil.clearPrefs(FKWelcomeActivity.this,"pay_status");
			SharedPrefsUtil.clearPrefs(FKWelcomeActivity.this,"msg_ext");
			SharedPrefsUtil.clearPrefs(FKWelcomeActivity.this,"private_key");
			//将这个设置为true。
			SharedPrefsUtil.putString(this,"clean_cache","clean","true");
		}

		//申请运行时权限
		if(PermissionUtil.lacksPermission(this, PermissionUtil.PERMISSIONS[0])) {
			// Requests the whole PermissionUtil.PERMISSIONS array with code 18, which
			// onRequestPermissionsResult matches; only the first entry is tested here.
			ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSIONS, 18);
		} else {
			// A view intent with data already calls proceedToNext inside isBrowsable, so this
			// guard keeps it from running twice.
			if(!isBrowsable()) {
				proceedToNext();
			}
		}
	}
	/**
	 * 上传推送token和设备指纹
     */
	private void uploadPushToken(String deviceFinger){
		// Called from the worker thread in proceedToNext; besides the fingerprint, the request
		// carries the device id, the stored user id and the push client id, and it is sent as
		// JSON.
		UserPushTokenUpdate pushToken=new UserPushTokenUpdate(getDeviceId_2(),"PushTokenUpdate.Req"); 
		pushToken.setUserId(getLoginUser().getUserId());
		pushToken.setToken(getClientid());
		pushToken.setDeviceFinger(deviceFinger);
		LogUtils2.i("TAG",pushToken.toString());
		new UserHttpTask(new ActivityResultView(this){

			@Override
			public void setConnectDesc(String content) {
				Toast.makeText(FKWelcomeActivity.this.getApplicationContext(), content, Toast.LENGTH_LONG).show();
			}

			@Override
			public void setErrorData(String errorDesc, String errorCode) {
				LogUtils2.i("TAG","doPushTokenUpdate--->"+ errorCode + errorDesc);
				// Only this error code changes state; other errors are just logged.
				if (errorCode.equals("0011004")){
					isFrozen=true;
				}
			}

			@Override
			public void setNoData(String content) {
				Toast.makeText(FKWelcomeActivity.this.getApplicationContext(), content, Toast.LENGTH_LONG).show();
			}

			@Override
			public void setOKData(String content) {
				LogUtils2.i("TAG",content);
				// On success the stored user id becomes the global current user id in AppConfig.
				AppConfig.currentUserId = FKWelcomeActivity.this.getLoginUser().getUserId();
			}
		}).execute(gson.toJson(pushToken));
	}

	/**
	 *
	 * 判断是否是从外部应用（例如浏览器）启动的应用
     */
	private boolean isBrowsable() {
		Intent intent = getIntent();
		// Only a view intent that carries a data URI counts; its query parameters are only logged.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri=intent.getData();
			if (uri!=null){
				String source=uri.getQueryParameter("source");
				String pkname=uri.getQueryParameter("pk_name");
				LogUtils2.i("TAG","source="+source+"&pkname"+pkname);
				// Starts the normal flow here and returns true so onCreate does not start it
				// again.
				proceedToNext();
				return true;
			}
		}
		return false;
	}
	/**
	 * Created without a Looper while the activity is built, so its messages run on the main
	 * thread: 0 shows the update dialog, 1 starts the download and moves on, 2 finishes, and 3 and
	 * 4 show toasts.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0://版本更新
				String message = null;
				// Escaped "\n" sequences in the release notes become line breaks.
				if(updateInfo.getDescription() != null && updateInfo.getDescription().contains("\\n")) {
					message = updateInfo.getDescription().replace("\\n", "\n");
				} else {
					message = updateInfo.getDescription();
				}
				
				// The single "确定" item is position 0, which onItemClick turns into message 1; any
				// close of the dialog calls onDismiss, which posts message 2.
				alertDialog = new AlertView("提示", message, "取消", new String[]{"确定"}, 
						null, FKWelcomeActivity.this, AlertView.Style.Alert,FKWelcomeActivity.this).setCancelable(false)
						.setOnDismissListener(FKWelcomeActivity.this);
				alertDialog.show();	
			break;
			case 1://版本更新
				Intent intent = new Intent(FKWelcomeActivity.this, UpdateService.class);
				// The fixed fragment string is removed from the URL before it is handed to
				// UpdateService as "downUrl".
				intent.putExtra("downUrl", updateInfo.getUrl().replace("#mp.weixin.qq.com", ""));
				startService(intent);
				openAdvertisement();
				break;
			case 2://点击取消
				mfinish();
				break;
			case 3:
				showToast("网络异常,程序即将退出");
				break;
			case 4:
				showToast("请前往应用程序管理打开电话权限", 2000);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending two-second task so openAdvertisement does not start a new screen after
		// this one is destroyed.
		if(timer != null) {
			timer.cancel();
		}
		if(alertDialog != null) {
			alertDialog.dismiss();
		}
		if(apiAMapLocationUtils.locationClient != null) {
			apiAMapLocationUtils.locationClient.onDestroy();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so it cannot leave the launch screen; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void checkUpdate(){
		// The update checker is built only after the keyboard key has loaded and gets the loader's
		// boolean result; its answer comes back through updateCallback.
		KeyboardKeyApi.loadKeyboardKey(this, new KeyboardKeyCallback() {
			@Override
			public void onKeyboardKeyReady(boolean keyCallBack) {
				Log.i("TAG","keyCallBack="+keyCallBack);
				keyChecker=new UpdateChecker(FKWelcomeActivity.this,keyCallBack);
				keyChecker.check(updateCallback);
			}
		});
	}
	/**
	 * 已登录时上传推送信息，有网络时检查更新，否则延时进入广告页
	 */
	private void proceedToNext() {
		loginData = SharedPrefsUtil.getLoginState(this);
		if(loginData != null && loginData.length > 0) {
			this.loginResponse = (UserLoginResponce) loginData[0];
			if(loginResponse!=null){
				new Thread(new Runnable() {
					@Override
					public void run() {
						String deviceFinger="";
						deviceFinger= DeviceFingerprint.getDeviceFinger(FKWelcomeActivity.this, "", "");
						uploadPushToken(deviceFinger);

					}
				}).start();
			}
		}
			// Without a network the update check is skipped and the advertisement screen opens
			// after the delay.
			if(isNetworkConnected(FKWelcomeActivity.this)) {
				checkUpdate();
			} else {
				scheduleAdvertisement();
			}

	}
	/**
	 * 延时2秒后进入广告页
	 */
	private void scheduleAdvertisement() {
		// Each call creates a new Timer and cancels any earlier task first, so only the latest
		// delay fires.
		timer = new Timer();
		if(delayTask != null) {
			delayTask.cancel();
		}
		delayTask = new TimerTask() {
			
			@Override
			public void run() {
				// Runs on the Timer's background thread, not the main thread.
				openAdvertisement();
			}
		};
		timer.schedule(delayTask, 2000);
	}

	/**
	 * 选择
	 */
	@Override
	public void onItemClick(Object o, int which) {
		switch (which) {
		case 0:
				handler.sendEmptyMessage(1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDismiss(Object o) {
		// Posts message 2, which finishes this screen.
		handler.sendEmptyMessage(2);
	}


	/**
	 * 进入广告页并关闭当前页面
	 */
	public void openAdvertisement() {
		LogUtils2.e("error", "isDongjie  "+isFrozen);
		intent = new Intent(FKWelcomeActivity.this, FKAdvertisementActivity.class);
		// The frozen flag travels as the "isDongjie" extra, and mfinish is then called on this
		// screen.
		intent.putExtra("isDongjie", isFrozen);
		startActivity(intent);
		mfinish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request 18 with its first permission granted continues. Any other result, including
		// an empty array from a cancelled request, shows the permission toast and hands off to
		// PermissionUtil.
		if(requestCode == 18 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			proceedToNext();
		} else {
			handler.sendEmptyMessage(4);
			PermissionUtil.handlePermissionDenied(FKWelcomeActivity.this);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
