/*
 * Recovers a login password by phone number. Typing an 11-digit valid number triggers a member
 * check, and an auth status of "2" reveals the name and ID-number fields. The send tap starts a
 * countdown and asks AccountApi for a reset SMS. codeSent records whether that request succeeded.
 * On confirm, status "2" requires a local ID check, then validateCertNo on the server, and then
 * validateResetSms. Any other status goes straight to validateResetSms. A success opens
 * FKSetNewPwdActivity with findType. Server error replies put their code and message into
 * AppConfig and open the error dialog. Network failures are posted to handler as what 1.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.response.entity.CustomAuth;
import com.bradafen.wallet.response.entity.ValidateSms;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.IdCardValidator;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.account.api.AccountApi;
import com.bratenix.callback.ResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：手机号找回
 */
public class FKPhoneFindActivity extends BaseActivity implements
		View.OnClickListener {

	/** 手机 为账号 **/
	@ViewInject(R.id.f_phone_find_pwd_et)
	private EditText phoneEditText;
	@ViewInject(R.id.f_phone_yzm_find_et)
	private EditText yzmEditText;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;

	@ViewInject(R.id.tv_send_find_yzm)
	private TextView sendCodeButton;

	@ViewInject(R.id.name_tv)
	private TextView nameText;
	
	@ViewInject(com.bradafen.etcsdk.R.id.lines)
	private TextView linesText;
	
	@ViewInject(R.id.name_layout)
	private LinearLayout nameLayout;
	@ViewInject(R.id.certno_layout)
	private LinearLayout certNoLayout;
	
	@ViewInject(R.id.cert_no_tv)
	private EditText certNoEditText;

	/**
	 * These three fields are re-read from the views on each tap, so they reflect the current
	 * input.
	 */
	private String phone;
	private String verifyCode;
	private String certNo;

	/**
	 * Defaults to 0 when the extra is absent. It is passed on unchanged to FKSetNewPwdActivity.
	 */
	private int findType;

	/**
	 * Set in onCreate, and cleared in onDestroy only while it still points at this activity. This
	 * stops a newer screen's reference from being wiped.
	 */
	public static FKPhoneFindActivity instance;
	
	/**
	 * Starts empty and is replaced by each checkPhoneAuth reply. The confirm branch reads the auth
	 * status from it.
	 */
	private CustomAuth customAuth = new CustomAuth();

	@Override
	@OnClick({ R.id.btn_return, R.id.tv_send_find_yzm, R.id.f_phone_find_sure_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			goBack();
			break;
		case R.id.tv_send_find_yzm:
			phone = phoneEditText.getText().toString();
			boolean p = toastUtils.validatePhone(phone);
			if (p) {
				if (isNetworkConnected(this)) {
					sendResetSms();
				} else {
					showToast("当前无网络连接");
				}
			}
			break;
		case R.id.f_phone_find_sure_btn:
			verifyCode = yzmEditText.getText().toString();
			phone = phoneEditText.getText().toString();
			certNo = certNoEditText.getText().toString();
			boolean ph = toastUtils.validatePhone(phone);
			if (!ph)
				return;
			// A missing body or status falls back to submitReset, the same as any status other
			// than "2".
			if (customAuth != null
					&& customAuth.getBody() != null
					&& customAuth.getBody().getAuthStatus() != null){
			if (customAuth.getBody().getAuthStatus().equals("2")) {
				submitCertAndReset();
			} else {
				submitReset();
			}
			}else{
				submitReset();
			}
			break;
		default:
			break;
		}
	}

	private void submitReset() {
		boolean code = toastUtils.validatePhoneAndCode(phone, verifyCode);
		// The codeSent check runs before the network check. validatePhoneAndCode's result is used
		// only once both checks pass.
		if (!codeSent) {
			showToast("请点击获取验证码！");
			return;
		}
		if (isNetworkConnected(this)) {
			if (code) {
				// On this path certNo comes from the text field, so it is a String, often "".
				validateResetSms(certNo);
			}
		} else {
			showToast("当前无网络连接");
		}

	}

	private void submitCertAndReset() {
		if (TextUtils.isEmpty(certNo)) {
			showToast("请输入身份证号");
			return;
		} else if (certNo.length() < 15) {
			showToast("身份证信息有误");
			return;
		} else {
			boolean validateIdCard = new IdCardValidator()
					.validate(certNo);
			if (!validateIdCard) {
				showToast("身份证信息有误");
				return;
			}
		}
		boolean code = toastUtils.validatePhoneAndCode(phone, verifyCode);
		if (!codeSent) {
			showToast("请点击获取验证码！");
			return;
		}
		if (code) {
			// Only the server ID check's success leads on to validateResetSms.
			validateCertNo(certNo);
		}
	}

	/**
	 * what 0 updates the countdown. what 1 shows the network error. what 2 shows the name and ID
	 * fields.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				if (msg.arg2 == 0) {
					sendCodeButton.setClickable(true);
					sendCodeButton.setText("重新获取");
				} else {
					sendCodeButton.setClickable(false);
					sendCodeButton.setText("剩余" + msg.arg2 + "秒");
				}
				break;
			case 1:
				showToast("网络异常,请稍后重试");
				break;
			// This reads customAuth when the message is handled, not when it was posted.
			case 2:
				LogUtils2.i("TAG", "customAuth.getBody().getAuthStatus()"+customAuth.getBody().getAuthStatus());
				showAuths(customAuth.getBody());
				break;
			default:
				break;
			}
		}
	};

	private void goBack() {
		FKPhoneFindActivity.this.mfinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_find_pwd_layout);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("找回登录密码");
		instance = this;
		if (getIntent().hasExtra("findType")) {
			findType = getIntent().getExtras().getInt("findType");
		}
		// Each edit first hides the name and ID fields, which may have been shown for an earlier
		// number. Clearing the number also clears the code field.
		phoneEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				hideAuthInfo();
				if(phoneEditText.getText().length() == 0){
					yzmEditText.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				phone = phoneEditText.getText().toString();
				// Each edit that leaves exactly 11 characters starts a new check. Deleting and
				// retyping the last digit, for example, checks again.
				if (phone.length() == 11) {
					if (toastUtils.validatePhone(phone)) {
						if (isNetworkConnected(FKPhoneFindActivity.this)) {
							checkPhoneAuth();
						} else {
							showToast("当前无网络连接");
						}
					}

				}
			}
		});
	}
	
	/**
	 * customAuth is not reset here. Until a new check returns, confirm still branches on the
	 * previous number's status.
	 */
	private void hideAuthInfo(){
		linesText.setVisibility(View.GONE);
		nameText.setVisibility(View.GONE);
		nameLayout.setVisibility(View.GONE);
		certNoLayout.setVisibility(View.GONE);
		nameText.setText("");
		certNo=null;
	}
	

	/**
	 * Posts 60 down to 0 as what 0, one second apart. The run after that cancels the timer.
	 */
	private void startCountdown() {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			int time = 60;

			@Override
			public void run() {

				if (time >= 0) {
					Message msg = Message.obtain();
					msg.what = 0;
					msg.arg2 = time;
					handler.sendMessage(msg);
					time--;
				} else {
					// 任务完成后，取消这个任务队列
					timer.cancel();
				}
			}
		}, 0, 1000);
	}

	/**
	 * Stays false until a send succeeds, and goes back to false on an error reply or a failure.
	 * Confirm refuses to continue while it is false.
	 */
	boolean codeSent = false;

	/**
	 * sendResetSms posts what 2 here on success. Its failure goes through handler instead.
	 */
	private Handler smsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showToast("网络异常,请稍后重试");
				break;
			case 2:
				showToast("发送成功,请注意查收");
				break;

			default:
				break;
			}
		}

	};

	private void sendResetSms() {
		baseShowDialog();
		// The countdown starts before the reply arrives, so it runs even when sending fails.
		startCountdown();
		AccountApi.sendResetPasswordSms(phone,new ResponseListener() {
			@Override
			public void onSuccess(String obj) {
				baseDissmissDialog();
				LogUtils2.i("TAG", "doSendResetSms--->" + obj);
				ValidateSms responseBaseEntity = gson.fromJson(obj, ValidateSms.class);
				if (responseBaseEntity.getHead().getRetCode()
						.equals("0000000")) {
					codeSent = true;
					smsHandler.sendEmptyMessage(2);
				} else {
					codeSent = false;
					// The code and message are stored in AppConfig before the error screen is
					// started.
					AppConfig.errorCode = responseBaseEntity.getHead().getRetCode();
					AppConfig.errorMessage = responseBaseEntity.getHead().getRetMsg();
					Intent mIntent = new Intent(getApplicationContext(),
							FKErrorDialogActivity.class);
					startActivity(mIntent);
				}
			}
			@Override
			public void onFailure(Exception e) {
				baseDissmissDialog();
				codeSent = false;
				Message msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
				LogUtils2.i("TAG", String.valueOf(e.getClass()));
			}
		});
	}

	private void checkPhoneAuth() {
		baseShowDialog();
		AccountApi.validateMobileMemberInfo(phone ,new ResponseListener() {
			@Override
			public void onSuccess(String obj) {
				baseDissmissDialog();
				LogUtils2.i("TAG", "doValidateResetPhone--->" + obj);
				customAuth  = gson.fromJson(obj, CustomAuth.class);
				if (customAuth.getHead().getRetCode()
						.equals("0000000")) {
					// Only status "2" reveals the ID fields. Any success reply still makes the
					// send button clickable.
					if(customAuth.getBody()!= null && customAuth.getBody().getAuthStatus()!= null && customAuth.getBody().getAuthStatus().equals("2")){
						Message msg = Message.obtain();
						msg.what = 2;
						handler.sendMessage(msg);
					}
					sendCodeButton.setClickable(true);
				} else {
					// An error reply disables the send button until a later check succeeds.
					sendCodeButton.setClickable(false);
					AppConfig.errorCode = customAuth.getHead().getRetCode();
					AppConfig.errorMessage = customAuth.getHead().getRetMsg();
					Intent mIntent = new Intent(getApplicationContext(),
							FKErrorDialogActivity.class);
					startActivity(mIntent);
				}
			}

			@Override
			public void onFailure(Exception e) {
				baseDissmissDialog();
				Message msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
				LogUtils2.i("TAG", String.valueOf(e.getClass()));
			}
		});
	}

	private void validateResetSms(String certNo) {
		// The dialog is shown only when certNo is empty, which is the plain path. On the ID path,
		// validateCertNo has already shown the dialog and left it open.
		if (certNo.equals("") || certNo == null) {
			baseShowDialog();
		} 
		AccountApi.validateResetPhone(verifyCode,certNo,new ResponseListener() {
			@Override
			public void onSuccess(String obj) {
				baseDissmissDialog();
				ValidateSms responseBaseEntity = gson.fromJson(obj, ValidateSms.class);
				LogUtils2.i("TAG", "doValidateResetPhoneSms--->" + obj);
				if (responseBaseEntity.getHead().getRetCode()
						.equals("0000000")) {
					Bundle bundle = new Bundle();
					bundle.putInt("findType", findType);
					openActivity(FKSetNewPwdActivity.class, bundle);
				} else {
					AppConfig.errorCode = responseBaseEntity.getHead().getRetCode();
					AppConfig.errorMessage = responseBaseEntity.getHead().getRetMsg();
					Intent mIntent = new Intent(getApplicationContext(),
							FKErrorDialogActivity.class);
					startActivity(mIntent);
				}
			}
			@Override
			public void onFailure(Exception e) {
				baseDissmissDialog();
				handler.sendEmptyMessage(1);
			}
		});
	}

	private void validateCertNo(final String certNo) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("certNo", certNo);
		// These values come from the last member check. This method is reached only when that
		// check's body was non-null.
		paramMap.put("psonMemberId",customAuth.getBody().getPsonMemberId());
		paramMap.put("certType",customAuth.getBody().getIdType());
		baseShowDialog();
		AccountApi.validateCertNo(paramMap, new ResponseListener() {
			@Override
			public void onSuccess(String obj) {
				LogUtils2.i("TAG", "doValidateCertNo--->" + obj);
				ValidateSms responseBaseEntity = gson.fromJson(obj, ValidateSms.class);
				if (responseBaseEntity.getHead().getRetCode()
						.equals("0000000")) {
					// The dialog stays open and the same certNo is passed on. Only the error
					// branch dismisses the dialog here.
					validateResetSms(certNo);
				} else {
					baseDissmissDialog();
					AppConfig.errorCode = responseBaseEntity.getHead()
							.getRetCode();
					AppConfig.errorMessage = responseBaseEntity.getHead().getRetMsg();
					Intent mIntent = new Intent(getApplicationContext(),
							FKErrorDialogActivity.class);
					startActivity(mIntent);
				}
			}

			@Override
			public void onFailure(Exception e) {
				baseDissmissDialog();
				handler.sendEmptyMessage(1);
			}
		});
	}

	private void showAuths(CustomAuth.Auths auths) {
		linesText.setVisibility(View.VISIBLE);
		nameText.setVisibility(View.VISIBLE);
		nameLayout.setVisibility(View.VISIBLE);
		certNoLayout.setVisibility(View.VISIBLE);
		// Only the name is filled in. The ID number is left for the user to type.
		nameText.setText(auths.getName());
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
