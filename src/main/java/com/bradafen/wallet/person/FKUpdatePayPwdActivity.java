/*
 * Changes the payment password from old, new and confirm PassGuard fields, sending a UserUpdPayPwd
 * request through UserHttpTask with the user id taken from AppConfig.userId. The optional extras
 * payment and isFccardDonation, read in onCreate, decide both where back navigation goes and which
 * popup type follows a successful change. handleBack serves both the return button and hardware
 * back, and a loading dialog brackets the request.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.UserUpdPayPwd;
import com.bradafen.wallet.response.entity.UserUpdPayPwdResponce;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKPopupWindowActivity;
import com.bradafen.wallet.utils.AppConfig;

public class FKUpdatePayPwdActivity extends BaseActivity {
	@ViewInject(R.id.before_login_pwd_et)
	private PassGuardEdit oldPayPwdEdit;
	@ViewInject(R.id.now_new_pwd_et)
	private PassGuardEdit newPayPwdEdit;
	@ViewInject(R.id.now_new_sure_pwd_et)
	private PassGuardEdit confirmPayPwdEdit;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
    /**
     * Only checked for null: when set, back simply closes the screen and success opens popup type
     * 10.
     */
    public String payment;
    /**
     * False unless the extra says otherwise; when false and payment is null, back reopens
     * FKMainActivity at index 2.
     */
    private boolean isFccardDonation;

	@OnClick(value = { R.id.btn_return, R.id.f_update_before_login_pwd_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			handleBack();
			break;
		case R.id.f_update_before_login_pwd_btn:
			String old = oldPayPwdEdit.getOutput0();
			String newPwd = newPayPwdEdit.getOutput0();
			String sure = confirmPayPwdEdit.getOutput0();
			// Each check shows a short toast and stops at the first empty field; the order is old
			// field, then confirm field, then new field.
			if (TextUtils.isEmpty(old)) {
				Toast.makeText(FKUpdatePayPwdActivity.this, "请输入原支付密码",Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(sure)) {
				Toast.makeText(FKUpdatePayPwdActivity.this, "请输入新支付密码",Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(newPwd)){
				Toast.makeText(FKUpdatePayPwdActivity.this,"请确认新支付密码！",Toast.LENGTH_SHORT).show();
				return;
			}
			if (isNetworkConnected(this)) {
				requestUpdatePayPwd();
			} else {
				Toast.makeText(FKUpdatePayPwdActivity.this, "当前无网络连接",Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_update_before_layout);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("修改支付密码");
        if(getIntent().hasExtra("payment")){
			payment = getIntent().getExtras().getString("payment");
		}
        if(getIntent().hasExtra("isFccardDonation")){
			isFccardDonation = getIntent().getExtras().getBoolean("isFccardDonation");
		}
		initKeyBoard();
	}

	/**
	 * All three fields allow 20 characters with the flag true, and are registered together with
	 * the invalid-time handler.
	 */
	private void initKeyBoard() {
		setPassGuardKeyBoard(oldPayPwdEdit, 20, true);
		setPassGuardKeyBoard(newPayPwdEdit, 20, true);
		setPassGuardKeyBoard(confirmPayPwdEdit, 20, true);
		resigerInvalidTimeHander(oldPayPwdEdit,newPayPwdEdit,confirmPayPwdEdit);
	}

	/**
	 * Three outcomes: if payment is set, close; otherwise, if this is not a donation flow, open
	 * the main screen at index 2 and then close; for a donation flow, just close.
	 */
	private void handleBack() {
		if(payment != null){
			mfinish();
			return;
		}
		if(!isFccardDonation){
			Bundle b = new Bundle();
			b.putInt("index", 2);
			openActivity(FKMainActivity.class, b);
			mfinish();
		}else{
			mfinish();
		}
	}

	private void requestUpdatePayPwd() {
		UserUpdPayPwd updPayPwdParam = new UserUpdPayPwd(getRequestDeviceId(), "UserUpdPayPwd.Req");
		updPayPwdParam.setUserId(AppConfig.userId);
		updPayPwdParam.setPayPassWord(oldPayPwdEdit.getOutput0());
		updPayPwdParam.setNewPayPassWord(confirmPayPwdEdit.getOutput0());
		updPayPwdParam.setNewPayPassWord1(newPayPwdEdit.getOutput0());
		// The dialog is shown before the task starts and dismissed first thing in setOKData.
		baseShowDialog();
		new UserHttpTask(new ActivityResultView(this) {

			@Override
			public void setOKData(String result) {
				baseDissmissDialog();
				UserUpdPayPwdResponce res = gson.fromJson(result,UserUpdPayPwdResponce.class);
				String respCode = res.getRespCode();
				// On a match the popup opens and this screen finishes in both branches; any other
				// code leaves the screen open.
				if (respCode.equals("0000000")) {
					Intent it=new Intent(FKUpdatePayPwdActivity.this,FKPopupWindowActivity.class);
					if(payment != null){
						it.putExtra("type", 10);
						startActivity(it);
						finish();
						return;
					}
					   // Without payment, the popup gets type 4 with isPay set to true.
					   it.putExtra("type", 4);
		                it.putExtra("isPay", true);
		                startActivity(it);
		                finish();
				}
			}
		}).execute(gson.toJson(updPayPwdParam));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
