/*
 * Screen shown after a card load fails. It offers another attempt, or a refund of the order once
 * the attempt count reaches 3. onCreate builds the views and their listeners before reading the
 * Intent extras, which works because the listeners read count, amt, etcOrderId and the other
 * fields only when tapped. requestRefund sends an encrypted request to refund.do and shows a
 * result dialog whose button opens EtcHomeMainActivity and finishes this screen. The return button
 * and the Back key also go home with the phone number.
 */
package com.bradafen.etcsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ConstantsInner;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.etcsdk.utils.RemoteService;
import com.bradafen.etcsdk.view.CustomDialogs;

import java.util.List;
import java.util.Map;

/**
 * 圈存失败（三次上限）
 */
public class YufuetcRingWriteDefault extends BaseActivity{
	
	private Button confirmBtn;
	/**
	 * Attempt count from the caller; the value 3 switches the confirm button from retry to refund,
	 * and a retry passes it on unchanged.
	 */
	private int count;
	private String etcOrderId;
	private String amt;
	private String selectedDevAddr;
	private String style;
	private ImageView returnBtn;
	private TextView titleTv;
	private TextView payResultTitle;
	private TextView rightTitle;
	CustomDialogs dialog;
	String message;
	String phone;

	private AbstractRequestCallback requestCallback;

	/**
	 * 获取Intent相关参数
	 */
	private void readIntentExtras() {
		
		// getInt returns 0 when the extra is missing, which the confirm button treats as a retry.
		count=getIntent().getExtras().getInt("count");
		style=getIntent().getStringExtra("style");
		amt=getIntent().getStringExtra("amt");
		phone = getIntent().getStringExtra("phone");
		etcOrderId=getIntent().getStringExtra("etcOrderId");
		selectedDevAddr = getIntent().getStringExtra("mSelectedDevAddr");
	}
	
	/**
	 * 请求退款
	 */
	private void requestRefund() {
		// Both handlers first dismiss the progress dialog opened at the end of this method, then
		// show a result dialog.
		requestCallback = new AbstractRequestCallback() {

			@Override
			public void onError(ResponseBean result1) {
				baseDissmissDialog();
				LogUtils.e("error", "ResponseBean--->" + result1.toString());
				message = "您的连续圈存次数已达上限 , 请联系客服或稍后重试 !";
				dialog = new CustomDialogs(YufuetcRingWriteDefault.this, "", message, 2,2);
				dialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {
					@Override
					public void onDialogClick(String chooseStr) {
						dialog.dismiss();
						
						Intent intent = new Intent(YufuetcRingWriteDefault.this, EtcHomeMainActivity.class);
						intent.putExtra("phone", phone);
						startActivity(intent);
						finish();
					}
				});
				dialog.show();
			}

			@Override
			public void onSuccess(String response) {
				baseDissmissDialog();
				Gson gson = new Gson();  
				ResponseBean bean = gson.fromJson(response, new TypeToken<ResponseBean>() {
				}.getType());
				// Only the OK return code counts as a refunded order; any other code is passed to
				// onError with the parsed bean, so the user sees the same limit-reached dialog as
				// on a request error.
				if (bean.getRetCode().equals(ConstantsInner.OKResponce)) {
					message = "系统圈存失败 , 原支付费用已返回您的支付账户 , 请注意查收 !";
					dialog = new CustomDialogs(YufuetcRingWriteDefault.this, "", message, 2,2);
					dialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {
						@Override
						public void onDialogClick(String chooseStr) {
							dialog.dismiss();
							startActivity(new Intent(YufuetcRingWriteDefault.this, EtcHomeMainActivity.class));
							finish();
						}
					});
					dialog.show();
				} else {
					onError(bean);
				}
					
			}
		};
		// The request body is the shared terminal parameters plus the order id, encrypted by
		// RemoteService before it is sent to refund.do.
		Map<String, String> paramsPublic = getMapTerminalNo();
		paramsPublic.put("etcOrderId", etcOrderId);
		List<RequestParameter> paramsEnc_1 = RemoteService.getInstance().getEncString(this,  paramsPublic, "");
		RemoteService.getInstance().invoke(this, ConstantsInner.EtcAdress+"refund.do",
				paramsEnc_1, requestCallback);
		// The progress dialog is shown after invoke is issued; the callbacks close it with
		// baseDissmissDialog.
		baseShowDialog();
	}

	public void initViews() {
		returnBtn = (ImageView) findViewById(R.id.etc_btn_return);
		titleTv = (TextView) findViewById(R.id.etcservice_title);
		payResultTitle = (TextView) findViewById(R.id.payresult_title);
		rightTitle = (TextView) findViewById(R.id.etc_title_right_tv);
		confirmBtn = (Button) findViewById(R.id.gerenzc_queding);
		
		titleTv.setVisibility(View.GONE);
		payResultTitle.setVisibility(View.VISIBLE);
		rightTitle.setVisibility(View.GONE);
		
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YufuetcRingWriteDefault.this, EtcHomeMainActivity.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
				finish();
			}
		});
		
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: count 3 hides this button, so the refund cannot be requested twice from
				// this screen, and starts the refund. Count 1 or 2 reopens the card reader with
				// the same order, amount, device address and count, without finishing this screen.
				if(3 == count){
					confirmBtn.setVisibility(View.GONE);
					requestRefund();
				}else{
					Intent intent=new Intent(YufuetcRingWriteDefault.this,YufuetcRechargeBabyReadCard.class);
					intent.putExtra("types","圈存失败");
					intent.putExtra("count", count);
					intent.putExtra("style", style);
					intent.putExtra("amt", amt);
					intent.putExtra("phone", phone);
					intent.putExtra("mSelectedDevAddr", selectedDevAddr);
					intent.putExtra("etcOrderId", etcOrderId);
					startActivity(intent);
				}
			}
		});
}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yufuetc_ringwritedefault);
		initViews();
		readIntentExtras();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is consumed and goes to the home screen instead of the previous screen; other keys
    	// keep default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent(YufuetcRingWriteDefault.this, EtcHomeMainActivity.class);
			intent.putExtra("phone", phone);
			startActivity(intent);
			finish();
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }

	
}
