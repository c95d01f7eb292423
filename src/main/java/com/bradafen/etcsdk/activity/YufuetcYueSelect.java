/*
 * Displays the card number, plate and balance passed in the Intent and offers three exits. Consume
 * opens YufuetcGoOutSelect and recharge opens YufuetcRechargeSelect, both given only the card
 * number. The return button and the Back key open EtcHomeMainActivity with the phone number, and
 * every exit finishes this screen. initViews reads the extras and the stored phone before filling
 * the text views, and bindClickListeners must follow it because the listeners attach to the views
 * it finds.
 */
package com.bradafen.etcsdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ETCSDKUtils;

/**
 * etc卡查询结果页面
 */
public class YufuetcYueSelect extends BaseActivity{
	
    private String etcCardNo;//etc卡号
    private String cardBalance;
    private String vehiclePlateNo;//车牌号
    private String phone;
    
    private TextView cardNoText;
    private TextView plateText;
    private TextView balanceText;
    private Button consumeBtn;
    private Button rechargeBtn;
    private ImageView returnBtn;
    private TextView yueSelectTitle;
    private TextView titleTv;
	private TextView rightTitle;
    
    /**
	 * 绑定按钮事件
	 */
	private void bindClickListeners() {
		consumeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YufuetcYueSelect.this, YufuetcGoOutSelect.class);
				// Only the card number is forwarded; plate and balance are not passed on.
				intent.putExtra("etcCardNo", etcCardNo);
				startActivity(intent);
				finish();
			}
		});
		
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YufuetcYueSelect.this, EtcHomeMainActivity.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
				finish();
			}
		});
		
		rechargeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YufuetcYueSelect.this, YufuetcRechargeSelect.class);
				intent.putExtra("etcCardNo", etcCardNo);
				startActivity(intent);
				finish();
			}
		});
	}
	
	public void initViews() {
		SharedPreferences setting = getSharedPreferences("sptest", MODE_PRIVATE);
		// The phone comes only from the sptest preferences, defaulting to an empty string, not
		// from the Intent.
		phone = setting.getString("phone", "");
		etcCardNo = getIntent().getStringExtra("etcCardNo");
		vehiclePlateNo=getIntent().getStringExtra("vehiclePlateNo"); 
		cardBalance=getIntent().getStringExtra("cardBalance"); 
		
		cardNoText = (TextView) findViewById(R.id.cardno);
		plateText=(TextView) findViewById(R.id.chepaino);
		balanceText=(TextView) findViewById(R.id.yueno);
		consumeBtn=(Button) findViewById(R.id.xiaofeitv);
		rechargeBtn=(Button) findViewById(R.id.chongzhitv);
		returnBtn = (ImageView) findViewById(R.id.etc_btn_return);
		titleTv = (TextView) findViewById(R.id.etcservice_title);
		yueSelectTitle = (TextView) findViewById(R.id.yueselect_title);
		rightTitle = (TextView) findViewById(R.id.etc_title_right_tv);
    
		cardNoText.setText(etcCardNo);
		plateText.setText(vehiclePlateNo);
		// The balance goes through ETCSDKUtils.fenToYuan; card number and plate are shown as
		// received, so a missing extra shows as empty text.
		balanceText.setText(ETCSDKUtils.fenToYuan(cardBalance));
		
		titleTv.setVisibility(View.GONE);
		yueSelectTitle.setVisibility(View.VISIBLE);
		rightTitle.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yufuetc_yueselect);

		initViews();
		bindClickListeners();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is consumed and goes to the home screen rather than the previous activity; other
    	// keys keep default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent(this, EtcHomeMainActivity.class);
			intent.putExtra("phone", phone);
			startActivity(intent);
			finish();
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }

}
