/*
 * Collects a phone number, one of four fixed top-up amounts and agreement consent, then asks the
 * server for a recharge order. Three listeners keep shared state: the radio group sets amount, the
 * checkbox sets isRead, and the submit click captures phonenum. On submit, ShowNormalDialog checks
 * that state in order and then calls sendRechargeQuery. That method builds the JSON request and
 * posts it through the base class. On success, the callback opens FKChoosePayTypeActivity with the
 * number and the amount times 100. Back and return both open the main screen and finish this one.
 */
package com.bradafen.wallet.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.request.entity.SDMQueryOrderRequest;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKProtocolActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.CommonUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.baselib.view.CustomRadioGroup;

public class FKPhoneRechargeActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,CustomRadioGroup.OnCheckedChangeListener {
	  
	    @ViewInject(R.id.radioGroup)
	    private CustomRadioGroup rg;
	    @ViewInject(R.id.phone_50_radiobutton)
	    private RadioButton radio_50;
	    @ViewInject(R.id.phone_100_radiobutton)
	    private RadioButton radio_100;
	    @ViewInject(R.id.phone_300_radiobutton)
	    private RadioButton radio_300;
	    @ViewInject(R.id.phone_500_radiobutton)
	    private RadioButton radio_500;
	    @ViewInject(R.id.phon_numedit)
	    private EditText phone_NumEdit;
	    @ViewInject(R.id.agree_xieyi_cb)
	    private CheckBox agree_Protocol_cb;
	    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	    private TextView tvTitle;
	    
	    /**
	     * Null until a radio button is picked; afterwards it is one of "50", "100", "300" or
	     * "500".
	     */
	    private String amount;
	    /**
	     * Set to amount times 100 in sendRechargeQuery and read later by the success callback, so
	     * the request must be built before the callback runs.
	     */
	    private int changhuezhi;
	    /**
	     * Captured at submit time, so later edits to the field are not used until the next submit.
	     */
	    private String phonenum;
	    /**
	     * Mirrors the agreement checkbox; submission is refused while it is false.
	     */
	    private boolean isRead = false;
	    
	    

	@Override
	@OnClick({R.id.btn_return, R.id.phone_submit_btn, R.id.phone_xieyitv})
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_return://跳转至首页
			openMainTab();
			break;
		
		case R.id.phone_submit_btn:
			phonenum = phone_NumEdit.getText().toString();
			ShowNormalDialog(phonenum);
			break;
		
		// Opens the agreement page with AppConfig.PROTOCOL_URL and a fixed title.
		case R.id.phone_xieyitv:
			Intent intent = new Intent(FKPhoneRechargeActivity.this, FKProtocolActivity.class);
			intent.putExtra("url", AppConfig.PROTOCOL_URL);
            intent.putExtra("title","福卡钱包自助缴费协议");
            startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	   protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_prepaidphone_main);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.f_phone_title);
		
		// This activity is both listeners. The two onCheckedChanged overloads are told apart by
		// their first parameter type.
		rg.setOnCheckedChangeListener(this);
		agree_Protocol_cb.setOnCheckedChangeListener(this);
		
		initChandeEdit();
		
		
	}

	/**
	 * Only the agreement checkbox is registered as a CompoundButton listener, so this always
	 * tracks that box. The parameter hides the field, hence the explicit this.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isRead) {
		this.isRead = isRead;
	}

	 //为文本输入框添加内容变化监听
    private void initChandeEdit(){
    	phone_NumEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
				// Only hides the keyboard once 11 characters are typed; it does not validate the
				// number.
				if(phone_NumEdit.getText().toString().length() == 11)
				{
					hideKeyboard();  //隐藏虚拟键盘
				}
			}
		});
    }
	
	//判断选中的金额
    @Override
	public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
		
    	// Exactly one button turns white and the others black. For example, picking the 300 button
    	// sets amount to "300" and blackens 50, 100 and 500.
    	hideKeyboard(); //隐藏虚拟键盘
		
		if(checkedId==radio_50.getId())
		{
			radio_50.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_white_color));
			radio_100.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			radio_300.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			radio_500.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			amount = "50";
		}
		else if(checkedId==radio_100.getId())
		{
			radio_50.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			radio_100.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_white_color));
			radio_300.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			radio_500.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			amount = "100";
		}
		else if(checkedId==radio_300.getId())
		{
			radio_50.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			radio_100.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			radio_300.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_white_color));
			radio_500.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			amount = "300";
		}
		else
		{
			// Any checked id other than the first three buttons falls here and selects 500.
			radio_50.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			radio_100.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			radio_300.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_black_color));
			radio_500.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_white_color));
			amount = "500";
		}

	}
	
	/**
	 * The checks run in order and stop at the first failure with a toast. Network comes first, so
	 * an offline user never sees number errors.
	 */
	private void ShowNormalDialog(String phone){
		if (!isNetworkConnected(FKPhoneRechargeActivity.this)) {
	        	 showToast("当前无网络连接,请稍后再试");
	        	 return;
	         }
		
		//1、判断手机是否为空
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号！");
			return;
		}
		
		//2、 判断手机号是否正确
		if(!CommonUtils.isMobileNO(phone)){
			showToast("手机号不合法,请重新输入");
			return;
		}
		
		//3、判断是否选中充值金额
		if (TextUtils.isEmpty(amount)) {
			showToast("请选择充值金额！");
			return;
		}
		
		//4、 判断用戶是否勾选协议
		if(!isRead){
			showToast("请阅读《福卡钱包自助缴费协议》！");
			return;
		}
		
	    
		sendRechargeQuery();
		}
	
	private void sendRechargeQuery() {
		// HTML escaping is off, so characters such as = and & are written literally instead of as
		// Gson's default unicode escapes.
		GsonBuilder builder = new GsonBuilder();
		builder.disableHtmlEscaping();
		Gson gson = builder.create();
		SDMQueryOrderRequest prechargeQueryReq = new SDMQueryOrderRequest(getDeviceIdentifier(), "PaymentQuerySign.Req");
		// The corp id, province and charge type are fixed values sent with every request.
		prechargeQueryReq.setCorpId("060303");//代理商标识
		prechargeQueryReq.setProvince("755");
		prechargeQueryReq.setChargeType("PC");//充值货品
		// amount is always one of the four preset strings at this point, so parseInt cannot fail.
		// For example, "50" becomes 5000.
		changhuezhi=Integer.parseInt(amount)*100;
		
		prechargeQueryReq.setS1(changhuezhi+"");//充值金额
		prechargeQueryReq.setChargeKey(phonenum);//充值号码
		
		// The same object is serialized a second time only for the log line.
		postRechargeRequest(gson.toJson(prechargeQueryReq));
		LogUtils2.e("error", "手机充值查询的请求： " + gson.toJson(prechargeQueryReq));
	}
	
	/**
	 * The response body is only logged, not parsed. Any OK result closes the base dialog and moves
	 * on to choosing a pay type with "qufens" set to "PC".
	 */
	public void postRechargeRequest(String requestStr) {
		BaseRequest(requestStr, new ActivityResultView(this) {
			@Override
			public void setOKData(String response) {
				super.setOKData(response);
				LogUtils2.e("error", response);
				baseDissmissDialog();
				
				Bundle bundle = new Bundle();
				bundle.putString("qufens", "PC");
				bundle.putString("phnum", phonenum);
				bundle.putString("phmoney", changhuezhi+"");
				openActivity(FKChoosePayTypeActivity.class,  bundle);
			}
		});
	}
	
	/**
	 * Unlike the success screen, this also finishes the current activity after opening the main
	 * screen.
	 */
	private void openMainTab() {
		Bundle bundle = new Bundle();
		bundle.putInt("index", 2);
		openActivity(FKMainActivity.class, bundle);
		mfinish();
	}
	
	/**
	 * Does nothing when no view has focus, since the window token is taken from the focused view.
	 */
	public void hideKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back acts like the return button and consumes the key, so the default finish does not
		// run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openMainTab();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


}
