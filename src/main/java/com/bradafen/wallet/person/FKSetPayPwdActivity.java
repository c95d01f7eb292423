/*
 * Lets a logged-in user set a payment password. The two PassGuard fields are read when the confirm
 * button is pressed, checked for emptiness and for a network connection, and sent as a
 * UserManagerPayAccount request through BaseRequest. onCreate reads the optional extras and starts
 * a thread that fills diveceFinger, which requestSetPayPwd reads later. When the response code
 * matches, the payment status is stored and either the screen closes or a popup opens carrying the
 * original extras, while back navigation depends on returnTag.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.device.finger.sdk.DeviceFingerprint;
import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.UserManagerPayAccount;
import com.bradafen.wallet.response.entity.UserManagerPayAccountRsp;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKPopupWindowActivity;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.SharedPrefsUtil;

public class FKSetPayPwdActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.set_pay_new_pwd_et)
	private PassGuardEdit newPwdEdit;
	@ViewInject(R.id.set_pay_sure_pwd_et)
	private PassGuardEdit surePwdEdit;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy only if it
	 * still points to this activity, so destroying an older instance does not wipe a newer one's
	 * reference.
	 */
	public static FKSetPayPwdActivity currentInstance;
	private int returnTag;
	private boolean isEntity;
	private BuyCardParam buyCardParam;
	/**
	 * Volatile because the fingerprint thread started in onCreate writes it and the UI thread
	 * reads it in requestSetPayPwd.
	 */
	private volatile String diveceFinger;
	private String aftdeviceId;
	/**
	 * Stays 0 when the TYPE extra is absent; only the value 1 makes a successful request close
	 * this screen instead of opening the popup.
	 */
	private int entryType = 0;
	
	@OnClick(value={R.id.btn_return,R.id.f_set_sure_pay_btn})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			goBack();
			break;
		case R.id.f_set_sure_pay_btn:
			// Only emptiness is checked; the two values are not compared here, and both are sent
			// in the request as payPwd and confirmPayPwd.
			String pwd = newPwdEdit.getOutput0();
			String surePwd = surePwdEdit.getOutput0();
			if(TextUtils.isEmpty(pwd)){
				showToast("请输入支付密码！");
				return;
			}
			if(TextUtils.isEmpty(surePwd)){
				showToast("请再次输入支付密码！");
				return;
			}
			if(isNetworkConnected(this)){
				requestSetPayPwd(pwd,surePwd);
			}else{
				showToast("当前无网络连接");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_set_pay_pwd_layout);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("设置支付密码");
		currentInstance = this;
		if(getIntent().hasExtra("returnTag")){
			returnTag = getIntent().getExtras().getInt("returnTag");
		}
		if(getIntent().hasExtra("isEntity")){
			isEntity= getIntent().getExtras().getBoolean("isEntity");
		}
		if(getIntent().hasExtra("buyCardParam")){
			buyCardParam = (BuyCardParam) getIntent().getSerializableExtra("buyCardParam");
		}
		if(getIntent().hasExtra("TYPE")){
			entryType = getIntent().getExtras().getInt("TYPE");
		}
		// 在子线程中获取设备指纹
		new Thread(new Runnable() {
			public void run() {
				diveceFinger = DeviceFingerprint.getDeviceFinger(FKSetPayPwdActivity.this, "", "");
			}
		}).start();
		initKeyBoard();
	}

	@Override
	protected void onDestroy() {
		if (currentInstance == this) {
			currentInstance = null;
		}
		super.onDestroy();
	}
	
	
	/**
	 * Both fields get the same length of 6 and the same flag true, and both are registered
	 * together with the invalid-time handler.
	 */
	private void initKeyBoard(){
		setPassGuardKeyBoard(newPwdEdit, 6, true);
		setPassGuardKeyBoard(surePwdEdit, 6, true);
		resigerInvalidTimeHander(newPwdEdit,surePwdEdit);
	}
	
	private void requestSetPayPwd(String pwd, String surePwd) {
		UserManagerPayAccount setPayPwdParam = new UserManagerPayAccount(getRequestDeviceId(),"UserManagerPayAccount.Req");
		setPayPwdParam.setUserId(getLoginUserIds());
		setPayPwdParam.setPayPwd(pwd);
		setPayPwdParam.setConfirmPayPwd(surePwd);
		setPayPwdParam.setAftdeviceId(aftdeviceId);
		// If the user confirms before the background thread has finished, diveceFinger is still
		// null and the fingerprint is fetched synchronously here instead.
		setPayPwdParam.setDeviceFinger(diveceFinger != null ? diveceFinger : DeviceFingerprint.getDeviceFinger(FKSetPayPwdActivity.this, "", ""));
		BaseRequest(gson.toJson(setPayPwdParam), new ActivityResultView(this) {
			
			@Override
			public void setOKData(String result) {
				LogUtils2.i("TAG", result);
				 baseDissmissDialog();
				 UserManagerPayAccountRsp setPayPwdResponse = gson.fromJson(result,UserManagerPayAccountRsp.class);
				 String respCode = setPayPwdResponse.getRespCode();
				 // With any other code, nothing happens here beyond the dialog being dismissed.
				 if(respCode.equals("0000000")){
					 // Saves openPaymentStatus from the response in the pay_status preferences
					 // under the key status.
					 SharedPrefsUtil.putString(FKSetPayPwdActivity.this, "pay_status", "status", setPayPwdResponse.getOpenPaymentStatus());
					 if(entryType==1){
						 finish();
					 }else{
						 // The popup gets type 3 plus returnTag, isEntity and buyCardParam
						 // unchanged; this screen is not finished in this branch, so it stays
						 // beneath the popup.
						 Intent it=new Intent(FKSetPayPwdActivity.this.getApplicationContext(),FKPopupWindowActivity.class);
						 it.putExtra("type", 3);
						 it.putExtra("returnTag", returnTag);
						 it.putExtra("isEntity", isEntity);
						 it.putExtra("buyCardParam", buyCardParam);
						 startActivity(it);
					 }
				 }
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back is consumed and routed through goBack, the same path the return button
		// takes.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 点击返回按钮后的具体操作
	 */
	private void goBack() {
		Bundle bd = new Bundle();
		// A returnTag of 1 reopens FKMainActivity with index 2 before closing; any other value,
		// including the default 0 when no extra was given, just closes.
		switch (returnTag) {
		case 1:
			bd.putInt("index", 2);
			openActivity(FKMainActivity.class, bd);
			mfinish();
			break;
		default: 
			mfinish();
			break;
		}
	}
	
}
