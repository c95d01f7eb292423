/*
 * Shows the details of a gift card and lets the user accept or decline it. The details arrive as a
 * "giftDataRsp" extra, and onCreate starts a background thread that computes a device fingerprint.
 * Each button sets bindType to "AG" or "RG" and calls submitReceive, which sends the card number,
 * login user, fingerprint and bindType to the server. A successful reply, like the back key, opens
 * DianzikaDaiZengyuListActivity and finishes this screen.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.device.fingerprint.util.DeviceFingerPrinterUtil;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.ReceiveGiftCard;
import com.bradafen.wallet.response.entity.GiftDataRsp;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.utils.BankCardFormatter;
import com.bradafen.wallet.utils.MoneyUtils;

public class FCAcceptActivity extends BaseActivity implements OnClickListener{

	@ViewInject(R.id.accept_phone_et)
	private EditText  phoneEditText;
	
	@ViewInject(R.id.card_pwd)
	private TextView userPhoneText;
	
	@ViewInject(R.id.card_pwd_et)
	private TextView cardPwdText;
	
	@ViewInject(R.id.card_num_et)
	private TextView cardNumText;
	
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	
	private String bindType;
	/**
	 * Starts as an empty object so the views can still be filled when no "giftDataRsp" extra is
	 * passed.
	 */
	private GiftDataRsp giftData = new GiftDataRsp();
	/**
	 * volatile because the fingerprint thread from onCreate writes it while submitReceive reads it
	 * on the UI thread.
	 */
	private volatile String diveceFinger;
	private String aftdeviceId;

	private void init() {
		
	}
	
	private void submitReceive() {
		ReceiveGiftCard receive = new ReceiveGiftCard();
		receive.setBindType(bindType);
		receive.setCardNo(giftData.getOperCard());
		receive.setMobile(getLoginPhoneNumbers());
		receive.setUserId(getLoginUserIds());
		// diveceFinger is filled by the thread started in onCreate. If that thread has not
		// finished yet, the fingerprint is generated here.
		String finger = diveceFinger;
		if (finger == null) {
			finger = DeviceFingerPrinterUtil.generate(this,"","");
			diveceFinger = finger;
		}
		receive.setDeviceFinger(finger);
		receive.setAftdeviceId(aftdeviceId);
		String strData = gson.toJson(receive);
		BaseRequest(strData, new ActivityResultView(this) {

			@Override
			public void setOKData(String strData) {
				baseDissmissDialog();
				ResponseBaseEntity responseBaseEntity = gson.fromJson(strData, ResponseBaseEntity.class); 
				// Only 0000000 counts as success; then both accept and decline return to
				// DianzikaDaiZengyuListActivity, while any other code shows respDesc and keeps
				// this screen open.
				if(responseBaseEntity.getRespCode().equals("0000000")){
					if(bindType.equals("AG")){
						mfinish();
						showToast("接受赠予成功！");
					}else{
						
						showToast("拒绝赠予成功");
					}
					openActivity(DianzikaDaiZengyuListActivity.class);
					mfinish();
					
				}else
				{
					showToast(responseBaseEntity.getRespDesc());
				}
					
			}
		});

	}
	
	@Override
	@OnClick({R.id.f_accept_sure_btn,R.id.f_accept_no_sure_btn,R.id.btn_return})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.f_accept_sure_btn:
			//接受礼券赠与
			bindType = "AG";
			submitReceive();
			break;
		case R.id.f_accept_no_sure_btn:
			//拒绝礼券赠与
			bindType = "RG";
			submitReceive();
			break;
		case R.id.btn_return:
			mfinish();
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.f_wallet_accept_layout);
		ViewUtils.inject(this);
		
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("接受赠予");
		
		// Fingerprint generation runs off the UI thread while the screen is being set up.
		new Thread(new Runnable() {
			@Override
			public void run() {
				diveceFinger = DeviceFingerPrinterUtil.generate(FCAcceptActivity.this,"","");
			}
		}).start();
		
		if(getIntent().hasExtra("giftDataRsp")){
			giftData = (GiftDataRsp) getIntent().getSerializableExtra("giftDataRsp");
		}
		cardNumText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
		// The field named phoneEditText gets spaced card-number formatting and shows the gift's
		// card number.
		BankCardFormatter.bankCardNumAddSpace(phoneEditText);
		phoneEditText.setText(giftData.getOperCard());
		userPhoneText.setText(giftData.getUserPhone());
		cardPwdText.setText("\uffe5"+MoneyUtils.format(giftData.getOperAmount()));
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back behaves like a successful submit: it opens DianzikaDaiZengyuListActivity, then
			// finishes.
			openActivity(DianzikaDaiZengyuListActivity.class);
			mfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
