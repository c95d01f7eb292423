/*
 * Account-and-security screen that sends the password rows to other screens and turns face login
 * on or off. A click on the face row shows a confirm dialog. On confirm, a status of "1" leads to
 * a second alert whose button sends a server request setting face config to "0". Any other status
 * queries the server face config and starts the liveness check with it. The liveness listener set
 * in onCreate updates faceStatus, the read-only checkbox and the saved "face_status" preference
 * together. Storage and camera permissions are requested one at a time, and once granted the
 * face-row click is replayed.
 */
package com.bradafen.wallet.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yufuec.R;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.platform.yufusoft.yituface.bean.DeviceInfoEntity;
import com.platform.yufusoft.yituface.ui.LivenessLauncher;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.person.FKPhoneFindActivity;
import com.bradafen.wallet.person.FKResetPayPwdActivity;
import com.bradafen.wallet.person.FKUpdatePayPwdActivity;
import com.bradafen.wallet.request.entity.QueryFaceConfigReq;
import com.bradafen.wallet.response.entity.QueryFaceConfigRsp;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.SharedPrefsUtil;

/**
 * @FileName: FKAccountSafeActivity.java
 * @Description: 账户与安全界面
 */
public class FKAccountSafeActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	// 刷脸登录开通布局
	@ViewInject(R.id.open_face_layout)
	RelativeLayout openFaceLayout;
	/**
	 * Created in onCreate. Each face-row click shows it before any face-login change is made.
	 */
	private ConfirmDialog confirmDialog;

	InputMethodManager inputMethodManager;

	/**
	 * Rebuilt on each showConfirmDialog call. The item listener dismisses the dialog through this
	 * field, so the field must hold the dialog currently shown.
	 */
	AlertView alertDialog;

	@ViewInject(R.id.face_close_cb)
	CheckBox faceCheckBox;
	/**
	 * "1" marks face login as open, and every other value counts as off. It is loaded from
	 * preferences in onCreate and then rewritten by the liveness callback and by the close
	 * request.
	 */
	String faceStatus = "0";
	/**刷脸是否开通的状态*/
	private boolean faceChecked = false;

	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	@OnClick({R.id.login_update_pwd_layout, R.id.pay_reset_pwd_layout ,R.id.pay_update_pwd_layout ,R.id.open_face_layout,R.id.btn_return })
	@Override
	public void onClick(View v) {
		// A fresh bundle is made per click. Only the password cases put values in it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_return:{//返回
			mfinish();
			break;
		}
		case R.id.login_update_pwd_layout:{//修改登录密码
			bundle.putInt("findType", 3);
			openActivity(FKPhoneFindActivity.class,bundle);
			break;
		}
		case R.id.pay_reset_pwd_layout:{//重置支付密码
			bundle.putBoolean("isFccardDonation",true);
			openActivity(FKResetPayPwdActivity.class,bundle);
			break;
		}
		case R.id.pay_update_pwd_layout:{//修改支付密码
			bundle.putBoolean("isFccardDonation",true);
			openActivity(FKUpdatePayPwdActivity.class,bundle);
			break;
		}
		case R.id.open_face_layout:{
			// The open-or-close decision waits for the user to confirm. Cancelling leaves
			// everything unchanged.
			confirmDialog.show(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onConfirm() {
					//刷脸不使用debug模式
					LivenessLauncher.isDebugMode = false;
					// An open status asks again before closing. Otherwise the server face config
					// is fetched first and used as the liveness mode.
					if (faceStatus.equals("1")) {
						showConfirmDialog("您将关闭人脸识别功能,是否继续?", "继续");
					}else {
						queryFaceConfig();
					}
				}

				@Override
				public void onCancel() {

				}

			});
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_account_safe_layout);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("账户与安全");
		// The result is ignored here. Permission results arrive after onCreate returns, so
		// confirmDialog already exists when onRequestPermissionsResult replays the face-row click.
		checkPermissions();
		confirmDialog = new ConfirmDialog(this,true);
		// Reads the status saved by the liveness and close handlers.
		faceStatus = SharedPrefsUtil.getString2(FKAccountSafeActivity.this,
				"face_status", "face");
		faceCheckBox.setOnCheckedChangeListener(this);
		// The box only shows the state and the user cannot toggle it. Changes come through the
		// face row, and the listener just mirrors them into faceChecked.
		faceCheckBox.setClickable(false);
		// An empty saved value leaves the box in its layout default. faceStatus then stays empty
		// and so counts as off at the click check.
		if (!TextUtils.isEmpty(faceStatus)) {
			if (faceStatus.equals("1")) {
				faceCheckBox.setChecked(true);
			} else {
				faceCheckBox.setChecked(false);
			}

		}
		// The listener is set on the launcher instance from getInstance. Widget changes go through
		// runOnUiThread so they run on the UI thread whichever thread delivers the result.
		LivenessLauncher.getInstance(this).setLivenessListener(
				new LivenessLauncher.LivenessListener() {

					@Override
					public void onResult(boolean isSuccess,
							String faceType,
							String content) {

						Log.i("TAG", "isSuccess=" + isSuccess + "facetype="
								+ faceType + "content=" + content);

						if (isSuccess) {
							// 验证成功
							com.platform.yufusoft.yituface.bean.ErrorResponse errorResponse = gson.fromJson(content,
									com.platform.yufusoft.yituface.bean.ErrorResponse.class);
							if (errorResponse != null) {
								// "0000000" is the success code checked throughout this screen.
								if (errorResponse.getRespCode().equals("0000000")) {

									if (!TextUtils.isEmpty(faceType)) {
										// faceType "0" is treated as a successful opening and
										// stores "1". Any other non-empty type stores "0" and
										// shows the failure toast.
										if (faceType.equals("0")) {
											faceStatus = "1";
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													faceCheckBox.setChecked(true);
													showToast("刷脸登录开通成功");
												}
											});

											SharedPrefsUtil.putString(
													FKAccountSafeActivity.this,
													"face_status", "face", "1");
										} else {
											faceStatus = "0";
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													faceCheckBox.setChecked(false);
													showToast("刷脸登录开通失败");
												}
											});

											SharedPrefsUtil.putString(
													FKAccountSafeActivity.this,
													"face_status", "face", "0");
										}
									}

									// Re-reads the saved value after the write. When faceType is
									// empty nothing was written, so this puts faceStatus back to
									// the stored status.
									faceStatus = SharedPrefsUtil
											.getString2(FKAccountSafeActivity.this,
													"face_status", "face");

								} else {
									// The code and message go into the shared AppConfig fields
									// before the error screen starts. Face login is then marked
									// off.
									AppConfig.errorCode = errorResponse.getRespCode();
									AppConfig.errorMessage = errorResponse.getRespDesc();
									Intent intent = new Intent(FKAccountSafeActivity.this,
											FKErrorDialogActivity.class);
									startActivity(intent);
									faceStatus = "0";
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											faceCheckBox.setChecked(false);
										}
									});
									SharedPrefsUtil.putString(
											FKAccountSafeActivity.this,
											"face_status", "face", "0");
								}
							}
						} else {
							// A failed check resets the field, the box and the saved value to off.
							faceStatus = "0";
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									showToast("刷脸登录开通失败");
									faceCheckBox.setChecked(false);
								}
							});
							SharedPrefsUtil.putString(
									FKAccountSafeActivity.this,
									"face_status", "face", "0");
						}
					}

					@Override
					public void onCancel() {
						//取消刷脸
						openActivity(FKFaceFailedActivity.class);

					}

					@Override
					public void onBitmapCaptured(Bitmap
														 bitmap) {

					}
				});
	}

	/**
	 * 退开通人脸登录
	 */
	private void closeFaceRecognition() {
		// Sends a save-face-config request with faceConfig "0" and the login phone. Only a success
		// reply clears the status, box and preference. Any other code leaves them as they were.
		DeviceInfoEntity deviceInfo = new DeviceInfoEntity(getDeviceId_2(),"SaveFaceConfig.Req");
		deviceInfo.phoneNo = getLoginPhoneNumbers();
		deviceInfo.faceConfig = "0";
		String request = gson.toJson(deviceInfo);

		Log.e("TAG", "关闭人脸识别" + request);
		BaseRequest(request, new ActivityResultView(FKAccountSafeActivity.this) {

			@Override
			public void setOKData(String content) {
				super.setOKData(content);
				com.platform.yufusoft.yituface.bean.ErrorResponse errorResponse = gson.fromJson(content, com.platform.yufusoft.yituface.bean.ErrorResponse.class);

				if (errorResponse != null) {
					if (errorResponse.getRespCode().equals("0000000")) {
						faceStatus = "0";
						faceCheckBox.setChecked(false);
						SharedPrefsUtil.putString(
								FKAccountSafeActivity.this, "face_status",
								"face", "0");

					}
				}

			}

		});
	}

	/**
	 * Checks write storage, then read storage, then camera. It requests only the first denied one,
	 * with codes 102, 101 and 103, and returns false. It returns true only when all three are
	 * granted. For example, with write granted and read denied, it asks for read with 101 and
	 * never reaches the camera check.
	 */
	private boolean checkPermissions() {
		// 准备请求权限
		String[] str = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (android.support.v4.content.ContextCompat
				.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, str, 102);
			return false;
		} else {
			String[] str1 = {Manifest.permission.READ_EXTERNAL_STORAGE};
			if (android.support.v4.content.ContextCompat
					.checkSelfPermission(this,
							Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
				ActivityCompat.requestPermissions(this, str1, 101);
				return false;
			}
		}

		String[] str2 = {Manifest.permission.CAMERA};
		if (android.support.v4.content.ContextCompat
				.checkSelfPermission(this,
						Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, str2, 103);
			return false;
		}
		return true;
	}

	/**
	 * 查询刷脸配置
	 */
	private void queryFaceConfig() {
		// Asks the server for the face config of this device and phone. Error code 5012023 closes
		// the loading dialog and shows the daily-limit toast in place of the default error
		// handling.
		QueryFaceConfigReq queryFaceConfigReq = new QueryFaceConfigReq(getDeviceId_2(), "QueryFaceConfig.Req");
		queryFaceConfigReq.setPhone(getLoginPhoneNumbers());
		String request = gson.toJson(queryFaceConfigReq);
		BaseRequest(request, new ActivityResultView(FKAccountSafeActivity.this) {

			@Override
			public void setErrorData(String content, String ResultCode) {
				if (ResultCode.equals("5012023")) {
					baseDissmissDialog();
					showToast("超过当日人脸识别次数");
				} else {
					super.setErrorData(content, ResultCode);
				}

			}

			@Override
			public void setOKData(String content) {
				super.setOKData(content);
				LogUtils2.i("TAG", content);

				QueryFaceConfigRsp rsp = gson.fromJson(content, QueryFaceConfigRsp.class);
				if (rsp != null) {
					// On success, the face config text becomes the liveness mode. It must be
					// numeric, because Integer.parseInt throws NumberFormatException otherwise.
					if (rsp.getRespCode().equals("0000000")) {
						LivenessLauncher.getInstance(FKAccountSafeActivity.this).startLiveness(
								Integer.parseInt(rsp.getFaceConfig()),
								getLoginPhoneNumbers(), getDeviceId_2());
					}
				}

			}

		});
	}

	/**
	 * Builds an alert with a cancel button and one action button. Position -1 only dismisses the
	 * alert. Position 0 acts on the current faceStatus: "1" sends the close request, and any other
	 * value starts liveness with faceStatus parsed as the mode.
	 */
	private void showConfirmDialog(String message, String btnTitle) {

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (faceStatus.equals("1")) {
		}
		alertDialog = new AlertView("提示", message, "取消", null,
				new String[]{btnTitle}, this,
				AlertView.Style.Alert, new OnItemClickListener() {

					@Override
					public void onItemClick(Object o, int position) {
						Log.i("TAG", "position=" + position);
						switch (position) {
							case -1:
								alertDialog.setCancelable(false);
								alertDialog.dismiss();
								break;
							case 0:
								if (faceStatus.equals("1")) {
									closeFaceRecognition();
								} else {
									LivenessLauncher
											.getInstance(FKAccountSafeActivity.this)
											.startLiveness(Integer.parseInt(faceStatus),
													getLoginPhoneNumbers(),
													getDeviceId_2());
								}

								alertDialog.setCancelable(false);
								alertDialog.dismiss();
								break;
						}
					}
				});

		// The alert can be cancelled while shown. Both handled positions make it non-cancellable
		// just before dismissing it.
		alertDialog.setCancelable(true);
		alertDialog.setMarginBottom(150);
		alertDialog.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The box is not clickable, so this fires only on programmatic setChecked calls that
		// change the state.
		faceChecked = isChecked;

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the return button and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mfinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// The codes match checkPermissions. On a grant, the storage cases first request any
		// permission still missing; the face-row click is re-triggered once none is. Exceptions are
		// logged, not rethrown.
		switch (requestCode) {
			case 101:
				try { // 都授权回调时 才去执行操作
					if (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						//获取存储读写权限后，执行确认回调逻辑
						if (checkPermissions()) {
							openFaceLayout.callOnClick();
						}

					} else {
						// A denial ends the chain here, and the face row is not replayed.
						Toast.makeText(
								this,
								"请打开存储读写权限，确保APP正常运行",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					com.cytalin.libcommon.utility.LogUtil
							.error("TAG", "Failed to request Permission"
									+ e);
				}
				break;
			case 102:
				try { // 都授权回调时 才去执行操作
					if (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						if (checkPermissions()) {
							openFaceLayout.callOnClick();
						}

					} else {
						Toast.makeText(
								this,
								"请打开存储读写权限，确保APP正常运行",
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					com.cytalin.libcommon.utility.LogUtil
							.error("TAG", "Failed to request Permission"
									+ e);
				}
				break;
			// Camera is the last check in the chain, so a grant replays the click without running
			// checkPermissions again.
			case 103:
				try {
					//获取摄像头权限后，执行刷脸逻辑
					if (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						openFaceLayout.callOnClick();
					} else {
						Toast
								.makeText(FKAccountSafeActivity.this, "没有摄像头权限我什么都做不了哦!",
										Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {
					com.cytalin.libcommon.utility.LogUtil
							.error("TAG", "Failed to request Permission"
									+ e);
				}
				break;
			default:
				break;
		}
	}
}
