/*
 * Runs the second registration step, where the user sets a login password through two
 * PassGuardEdit fields. onCreate reads the phone, verification code and isFace extras and starts a
 * background thread that fetches the device fingerprint. The confirm button validates both fields,
 * then doRegister sends the registration request; its callback posts a message to the main-thread
 * handler, which shows a success dialog or an error page. Picking an option in the dialog calls
 * loginWithCode with the server's code, then savePromotion, and only savePromotion's OK response
 * moves on to the main page or to pay-password setup.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.device.fingerprint.sdk.DeviceFingerprint;
import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.TuiGuangSaveRequest;
import com.bradafen.purchase.entity.req.UserLogin;
import com.bradafen.wallet.response.entity.CustomAuth;
import com.bradafen.wallet.response.entity.UserLoginResponce;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.PassGuardHelper;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.bratenix.account.api.AccountApi;
import com.bratenix.callback.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册第二步-设置登陆密码页面
 */
public class FKRegisterStepActivity extends BaseActivity implements
		View.OnClickListener, OnItemClickListener, OnDismissListener {
	/**
	 * Both password fields are bound from the layout by ViewUtils.inject in onCreate, so they are
	 * null before that call; their getOutput0 values are what the register request sends.
	 */
	@ViewInject(R.id.set_reg_pwd_et)
	private PassGuardEdit regPwdEdit;
	@ViewInject(R.id.set_sure_reg_pwd_et)
	private PassGuardEdit surePwdEdit;
	private AlertView alertDialog;
	private String password;
	private String confirmPassword;
	CustomAuth customAuth;

	private String mobileMac;
	private boolean isFace;
	private String phone;
	/**
	 * Declared volatile because the background thread started in onCreate writes it while the main
	 * thread reads it in doRegister and loginWithCode.
	 */
	private volatile String diveceFinger;
	private String aftdeviceId;
	/**
	 * Holds the return code of the last parsed register response; while it is still null,
	 * onDismiss and onItemClick send the user to the login page.
	 */
	String retCode;

	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	/**
	 * Created on the main thread, so the register callbacks use it to get back to the UI: 1 means
	 * success, 2 means network failure, 4 means a server error code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				baseDissmissDialog();
				// The dialog cannot be cancelled and reports both its item clicks and its
				// dismissal to this activity; onItemClick passes the clicked index on as the
				// navigation choice.
				alertDialog = new AlertView("注册成功", "是否开通支付账户",
						"进入主页", new String[] { "开通账户" }, null,
						FKRegisterStepActivity.this, AlertView.Style.Alert,
						FKRegisterStepActivity.this).setCancelable(false)
						.setOnDismissListener(FKRegisterStepActivity.this);
				alertDialog.show();
				break;
			case 2:
				baseDissmissDialog();
				showToast("网络异常,请稍后重试");
				break;
			case 4:
				baseDissmissDialog();
				// customAuth is assigned in onSuccess before message 4 is sent, so it is already
				// set when this case runs.
				AppConfig.errorCode = customAuth.getHead().getRetCode();
				AppConfig.errorMessage = customAuth.getHead().getRetMsg();
				Intent intent = new Intent(getApplicationContext(),
						FKErrorDialogActivity.class);
				startActivity(intent);
				break;
			}
		};
	};

	/**
	 * 开始注册
	 */
	private void doRegister(int passLevel) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phoneNo", phone);
		// If getOutput0 throws here, both password keys are left out of the map and the request is
		// still sent.
		try {
			map.put("loginPassword",  regPwdEdit.getOutput0());
			map.put("confirmLoginPassword", surePwdEdit.getOutput0());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		map.put("loginPasswordStrength", passLevel + "");
		map.put("phoneVerifyCode", mobileMac);
		// Covers the case where the background fingerprint thread has not finished yet; the result
		// is then fetched synchronously and stored for the later login call.
		if (diveceFinger == null) {
			diveceFinger = DeviceFingerprint.getFingerprint(
					FKRegisterStepActivity.this, "", "");
		}
		map.put("deviceFinger", diveceFinger);
		// These fixed values are sent on every registration, whatever the user entered.
		map.put("decryptType", "AES_RSA");
		map.put("client_id", "yf_wallet");
		map.put("response_type", "code");
		map.put("scope", "read");
		map.put("redirect_uri", "layoutid");
		baseShowDialog();
		AccountApi.register(map, new ResponseListener() {
			@Override
			public void onSuccess(String s) {
				LogUtils2.i("TAG", "doRegister--->" + s);
				customAuth = gson.fromJson(s, CustomAuth.class);
				retCode = customAuth.getHead().getRetCode();
				// Only the exact string "0000000" counts as success; any other code leads to the
				// error page through message 4.
				if (retCode.equals("0000000")) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(4);
				}
			}

			@Override
			public void onFailure(Exception e) {
				handler.sendEmptyMessage(2);
				LogUtils2.i("TAG", e.getClass() + "");
			}
		});

	}

	/**
	 * 请求接口
	 */
	private void savePromotion(final int returnType) {
		TuiGuangSaveRequest request = new TuiGuangSaveRequest(getDeviceId_2(),
				"WalletPromotion.Req");
		request.setNewUserId(getLoginUserIds());
		request.setNewUserPhone(getLoginPhoneNumbers());

		String jsonString = gson.toJson(request);
		LogUtils2.e("error", "推广保存请求- " + jsonString);
		new UserHttpTask(new ActivityResultView(this) {
			@Override
			public void setOKData(String result) {
				super.setOKData(result);
				LogUtils2.e("error", "推广保存RSP- " + result);
				// returnType is the dialog index: -1 opens the main page, 0 opens pay-password
				// setup with returnTag 1, and any other value leaves this screen open.
				switch (returnType) {
				case -1:
					openActivity(FKMainActivity.class);
					mfinish();
					break;
				case 0:
					Bundle bundle = new Bundle();
					bundle.putInt("returnTag", 1);
					openActivity(FKSetPayPwdActivity.class, bundle);
					mfinish();
					break;
				}
			}

		}).execute(jsonString);
	}

	/**
	 * 登录
	 */
	private void loginWithCode(String code, final int returnType) {
		UserLogin userlogin = new UserLogin(getDeviceId_2(),
				"UserManagerLogin.Req");
		userlogin.setCode(code);
		userlogin.setPushToken(getClientid());
		userlogin.setDeviceFinger(diveceFinger);
		userlogin.setAftdeviceId(aftdeviceId);
		String jsonString = gson.toJson(userlogin);
		LogUtils2.i("TAG", jsonString);
		baseShowDialog();
		new UserHttpTask(new ActivityResultView(this) {
			@Override
			public void setOKData(String result) {
				UserLoginResponce loginResponce = gson.fromJson(result,
						UserLoginResponce.class);
				if (null != loginResponce
						&& loginResponce.getRespCode().equals("0000000")) {
					// The login state, message extension, payment status and private key are all
					// stored before savePromotion runs, so the next screen can read them.
					isLogin = false;
					SharedPrefsUtil.saveLoginState(FKRegisterStepActivity.this,
							loginResponce, true);
					SharedPrefsUtil.putString(FKRegisterStepActivity.this,
							"msg_ext", "msg", loginResponce.getMsgExt());
					// When the response has no payment status, "0" is stored instead, so the
					// pay_status key always holds a value after a successful login.
					if (null != loginResponce.getOpenPaymentStatus()) {
						SharedPrefsUtil.putString(FKRegisterStepActivity.this,
								"pay_status", "status",
								loginResponce.getOpenPaymentStatus());
					} else {
						SharedPrefsUtil.putString(FKRegisterStepActivity.this,
								"pay_status", "status", "0");
					}
					SharedPrefsUtil.putString(FKRegisterStepActivity.this,
							"private_key", "pky", loginResponce.getPrivateKey());
					savePromotion(returnType);
				} else {
					// Any response that is null or not "0000000" ends the flow on the login page,
					// not on this screen.
					baseDissmissDialog();
					showToast("登录失败,请重新登录");
					openActivity(FKLoginActivity.class);
					mfinish();
				}
			}
		}).execute(jsonString);
	}

	@Override
	@OnClick({ R.id.f_set_sure_reg_btn, R.id.btn_return })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.f_set_sure_reg_btn:
			// Checks run in order: network, first field empty, first field strength, second field
			// empty, second field strength; the first one that fails shows its toast and stops the
			// flow.
			if (isNetworkConnected(this)) {
				password = regPwdEdit.getOutput0();
				confirmPassword = surePwdEdit.getOutput0();
				// 安全控件校验密码
				if (TextUtils.isEmpty(password)) {
					showToast("请输入密码！");
				} else {
					// Only the first element of getPassLevel is parsed, and the level must be
					// above 1; a level of 1 or lower shows the character-mix message.
					int passLevel = PassGuardHelper.parseLevel(regPwdEdit
							.getPassLevel()[0]);
					if (passLevel > 1) {
						if (!TextUtils.isEmpty(confirmPassword)) {
							if (PassGuardHelper.parseLevel(surePwdEdit
									.getPassLevel()[0]) > 1) {
								/** 进入注册流程 **/
								doRegister(passLevel);
							} else {
								showToast("请输入字母、数字和符号两种及以上的组合");
							}
						} else {
							showToast("请再次输入密码！");
						}
					} else {
						showToast("请输入字母、数字和符号两种及以上的组合");
					}
				}
			} else {
				showToast("当前无网络连接");
			}

			break;
		case R.id.btn_return:
			returnToRegister();
			break;
		}
	}

	@Override
	public void onDismiss(Object obj) {
		// With no parsed register response, dismissing the dialog goes to login; in every case the
		// dialog is then dismissed.
		if (retCode == null) {

			openActivity(FKLoginActivity.class);
			mfinish();
		}
		alertDialog.dismiss();
	}

	@Override
	public void onItemClick(Object obj, int index) {
		if (retCode != null) {
			if (retCode.equals("0000000")) {
				// The code from the register response body and the clicked index are passed to
				// login; a retCode other than "0000000" does nothing here.
				loginWithCode(customAuth.getBody().getCode(), index);
			}
		} else {
			openActivity(FKLoginActivity.class);
			mfinish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_set_reg_pwd_layout);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("注册");
		if (getIntent().hasExtra("phone")) {
			phone = getIntent().getStringExtra("phone");
		}
		if (getIntent().hasExtra("mobileMac")) {
			mobileMac = getIntent().getStringExtra("mobileMac");
		}
		if (getIntent().hasExtra("isFace")) {
			isFace = getIntent().getExtras().getBoolean("isFace");

		}

		initPassGuardKeyBoards();

		// The fingerprint is fetched off the main thread so the screen can open without waiting
		// for it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				diveceFinger = DeviceFingerprint.getFingerprint(
						FKRegisterStepActivity.this, "", "");
			}
		}).start();
	}

	/** 初始化安全软键盘 **/
	private void initPassGuardKeyBoards() {
		setPassGuardKeyBoard(regPwdEdit, 20, false);
		setPassGuardKeyBoard(surePwdEdit, 20, false);
	}

	private void returnToRegister() {
		Bundle b = new Bundle();
		// isFace is passed back so the first registration step gets the same flag it sent to this
		// screen.
		b.putBoolean("isFace", isFace);
		openActivity(FKRegisterActivity.class, b);
		mfinish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns to the first registration step unless the dialog is showing; returning
			// false in that case leaves the key event unhandled here.
			if (alertDialog == null) {
				returnToRegister();
				return true;
			}
			if (!alertDialog.isShowing()) {
				returnToRegister();
				return true;
			} else {
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
