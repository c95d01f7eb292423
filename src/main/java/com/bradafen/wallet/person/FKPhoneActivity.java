/*
 * Unlocks a frozen account by SMS for the phone number passed in the "phone" extra. The send-code
 * tap starts a 60-second countdown and, at the same time, requests an SMS MAC with type "7". A
 * Timer thread posts one message per second to the handler, which updates the send button. The
 * confirm tap checks the typed code against the stored MAC reply, then sends an UnfreezeAccount
 * request. On "0000000" it opens the popup screen with type 1. The return button and the back key
 * both open the login screen and finish this one.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.purchase.entity.req.UserGetSimpleMobileMac;
import com.bradafen.wallet.request.entity.UserUnfreezeAccount;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.response.entity.UserGetSimpleMobileMacResponce;
import com.bradafen.wallet.ui.FKPopupWindowActivity;
import com.bradafen.wallet.utils.LogUtils2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：短信解锁账号
 */
public class FKPhoneActivity extends BaseActivity implements View.OnClickListener{

	/** 手机 为账号**/
	@ViewInject(R.id.f_phone_et)
	private TextView phoneText;
	@ViewInject(R.id.f_phone_yzm_et)
	private EditText yzmEditText;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	
	@ViewInject(R.id.tv_send_phone_yzm)
	private TextView sendCodeButton;
	
	/**
	 * Serialises both request entities and parses every reply in this activity.
	 */
	private Gson gson = new Gson();
	
	private String phone;
	private String verifyCode;
	private String mobileMac;
	
	/**
	 * Stays null until the first MAC reply is parsed. It keeps a failed reply too, and the confirm
	 * tap hands it to validateSmsCode.
	 */
	private UserGetSimpleMobileMacResponce macResponse;

	/**
	 * Keeps the running countdown so a re-send and onDestroy can cancel it.
	 */
	private Timer countdownTimer;

	
	@Override
	@OnClick({R.id.btn_return,R.id.tv_send_phone_yzm,R.id.f_phone_sure_btn})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			openActivity(FKLoginActivity.class);
			FKPhoneActivity.this.mfinish();
			break;
		case R.id.tv_send_phone_yzm:
			if(isNetworkConnected(this)){
				requestMobileMac();
			}else {
				showToast("当前无网络连接");
			}
			break;
		case R.id.f_phone_sure_btn:
			// The typed code, not the mobileMac from the reply, is what unfreezeAccount later puts
			// in the request's MAC field.
			verifyCode=yzmEditText.getText().toString();
			boolean code = toastUtils.validateSmsCode(macResponse,verifyCode);
			if(code){
				if(isNetworkConnected(this)){
					unfreezeAccount();
				}else {
					showToast("当前无网络连接");
				}
			}
			break;
		default:
			break;
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_phone_layout);
		ViewUtils.inject(this);
		
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("短信解锁");
		
		// Without the extra, phone stays null and is still set as the mobile number in both
		// requests.
		phone = getIntent().getStringExtra("phone");
		if(phone != null){
			phoneText.setText(phone);
		}
	}
	
	private void requestMobileMac(){
		UserGetSimpleMobileMac macRequest = new UserGetSimpleMobileMac(getDeviceId_2(), "GetSimpleMobileMac.Req");
		macRequest.setMacType("7");
		macRequest.setMobileNum(phone);
		
		// 60 秒倒计时，每秒通知一次
		final Timer timer = new Timer();
		// Cancelling the older timer stops two countdowns from posting interleaved values to the
		// button.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = timer;
		 // Ticks start at once, before the MAC response is known, and post 61 messages (60 down to
		 // 0) one second apart. The run after 0 cancels the timer.
		 timer.schedule(new TimerTask() {
		  
		 // Trace: the first run posts 60 at 0 s, and the run at 60 s posts 0. At 61 s time is -1,
		 // so that run cancels the timer.
		 int time = 60;
		 @Override
		 public void run() {
		 
		  if (time>=0) {
		  Message message = new Message();
		  message.arg1 = 0;
		  message.arg2 = time;
		  handler.sendMessage(message);
		  time--;
		  
		  } else {
		   //任务完成后，取消这个任务队列
		  timer.cancel();
		  }
		 }
		 }, 0, 1000);
		// The dialog is dismissed only inside setOKData in this code.
		baseShowDialog();
		new UserHttpTask(new ActivityResultView(FKPhoneActivity.this) {
			@Override
			public void setOKData(String responseString) {
				LogUtils2.i("TAG", responseString);
				baseDissmissDialog();
				macResponse = gson.fromJson(responseString, UserGetSimpleMobileMacResponce.class);
				// Only the success code stores mobileMac and disables the button. The countdown's
				// tick at 0 re-enables the button either way.
				if(macResponse.getRespCode().equals("0000000")){
					mobileMac = macResponse.getMobileMac();
					sendCodeButton.setClickable(false);
					LogUtils2.i("TAG", mobileMac);
				}
			}
		}).execute(gson.toJson(macRequest));
		
	}
	
	/**
	 * The handler is created on the main thread, so the views are touched there rather than on the
	 * Timer thread.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		    switch (msg.arg1) {
		    case 0:
		    // arg2 0 is the final tick. It restores the button's text and makes the button
		    // clickable again.
		    if (msg.arg2==0) {
		    sendCodeButton.setClickable(true);
		    sendCodeButton.setText("重新获取");
		    } else {
		    sendCodeButton.setClickable(false);
		    sendCodeButton.setText("剩余"+msg.arg2+"秒");
		    }
		    default:
		   break;
		   }
		}
		};
	
	private void unfreezeAccount(){
		UserUnfreezeAccount ua = new UserUnfreezeAccount(getDeviceId_2(), "UnfreezeAccount.Req");
		ua.setMobileNum(phone);
		ua.setMobileMac(verifyCode);
		
		baseShowDialog();
		new UserHttpTask(new ActivityResultView(FKPhoneActivity.this) {
			@Override
			public void setOKData(String responseString) {
				LogUtils2.i("TAG", responseString);
				baseDissmissDialog();
				ResponseBaseEntity responseBaseEntity = gson.fromJson(responseString, ResponseBaseEntity.class);
				    // On success the popup opens, but this activity stays open.
				    if(responseBaseEntity.getRespCode().equals("0000000")){
				    Intent mintent = new Intent(FKPhoneActivity.this,FKPopupWindowActivity.class);
				    mintent.putExtra("type", 1);
				    startActivity(mintent);
					
				}
			}
		}).execute(gson.toJson(ua));
	}
	
	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Clears ticks that are already queued, so none reach the views after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openActivity(FKLoginActivity.class);
			FKPhoneActivity.this.mfinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
