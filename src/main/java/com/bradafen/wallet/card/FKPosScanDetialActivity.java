/*
 * Shows a scanned POS transaction, either a payment or a refund, from the PosRequest passed in the
 * intent, and routes the confirm button to the next payment step. onCreate fills the labels and
 * starts checkCoupons, an asynchronous query for the user's usable coupons at this merchant and
 * amount; its reply sets hasCoupons. onClick reads that flag: a non-refund with coupons goes to
 * the coupon screen, and everything else goes to the pay-type chooser, each with the same bundle.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.CoupansRequest;
import com.bradafen.wallet.entity.CouponsListResponce;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.request.entity.PosRequest;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.MoneyUtils;

public class FKPosScanDetialActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;

	@ViewInject(R.id.saoma_xinxi_type)
	private TextView typeText;

	@ViewInject(R.id.saoma_xinxi_money)
	private TextView moneyText;
	@ViewInject(R.id.saoma_xinxi_name)
	private TextView nameText;

	@ViewInject(R.id.saoma_xinxi_liushui)
	private TextView flowText;

	@ViewInject(R.id.fk_saoma_fukuan)
	private Button payButton;

	private String qufens;
	private PosRequest posRequest;
	/**
	 * False until the coupon reply arrives and on every failure path, so a tap before the reply
	 * goes straight to the pay-type chooser.
	 */
	private boolean hasCoupons;


	String amt;

	/**
	 * Needs posRequest, since the merchant id and transaction amount come from it; status 1 and
	 * the user id complete the filter. Each of the four callbacks dismisses the loading dialog
	 * shown here.
	 */
	private void checkCoupons() {

		CoupansRequest request = new CoupansRequest();
		request.setStatus("1");
		request.setUserId(getLoginUserIds());
		request.setMerNo(posRequest.getMerchantId());
		request.setUseRequired(posRequest.getTranAmt());
		String req = gson.toJson(request);
		this.baseShowDialog();
		LogUtils2.i("TAG", "FKPosScanDetialActivity---req"+req);
		UserHttpTask task = new UserHttpTask(new ActivityResultView(this) {

			@Override
			public void setNoData(String msg) {
				FKPosScanDetialActivity.this.baseDissmissDialog();
				hasCoupons = false;
				
			}

			@Override
			public void setErrorData(String code, String msg) {
				FKPosScanDetialActivity.this.baseDissmissDialog();
				hasCoupons = false;
				
			}

			@Override
			public void setConnectDesc(String msg) {
				FKPosScanDetialActivity.this.baseDissmissDialog();
				hasCoupons = false;
				
			}

			@Override
			public void setOKData(String result) {
				FKPosScanDetialActivity.this.baseDissmissDialog();
				LogUtils2.i("TAG", "FKPosScanDetialActivity---rsp"+result);
				CouponsListResponce r = FKPosScanDetialActivity.this.gson.fromJson(result, CouponsListResponce.class);
				if(r != null){
					// Only code 0000000 with a non-empty coupon list sets the flag; a null reply
					// or any other code clears it.
					if(r.getRespCode().equals("0000000")){
						if(r.getCouponUserList().size()>0)
							hasCoupons = true;
						else
							hasCoupons = false;
					}else{
						hasCoupons = false;
					}
				}else{
					hasCoupons = false;
				}
				
			}
		});
		task.execute(new String[] { req });
	}
	
	@Override
	@OnClick({ R.id.fk_saoma_fukuan, R.id.btn_return })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fk_saoma_fukuan:// 点击付款
			Bundle bundle = new Bundle();
			bundle.putString("qufens", "capture_activity");
			bundle.putString("money", posRequest.getTranAmt());// 金额
			bundle.putSerializable("posRequest", posRequest);
			// Tran type 1 is a refund, as in onCreate, which skips coupons even when some exist.
			// Payments with coupons go to the coupon screen with isCardPay set.
			if(hasCoupons){
				if(posRequest.getTranType() != null && posRequest.getTranType().equals("1")){
					openActivity(FKChoosePayTypeActivity.class,bundle);
				}else{
					bundle.putBoolean("isCardPay", true);
					openActivity(CardCouponsActivity.class, bundle);
				}
				
			}else{
				openActivity(FKChoosePayTypeActivity.class,bundle);
			}
			
			
			break;
		case  R.id.btn_return:
			// Marks the payment as cancelled in the base class before finishing; the back key does
			// the same.
			isCanclePay =true ;
			mfinish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_saoma_xinxi);
		ViewUtils.inject(this);

		tvTitle.setVisibility(View.VISIBLE);

		if (getIntent().hasExtra("posRequest")) {
			posRequest = (PosRequest) this.getIntent().getExtras()
					.getSerializable("posRequest");

		}
		if (getIntent().hasExtra("qufens")) {
			qufens = getIntent().getStringExtra("qufens");
		}
		
		if (posRequest != null) {
			if(posRequest .getTranType().equals("1")){//pos退款
				tvTitle.setText("POS退款");
				payButton.setText("确认退款");
			}else{
				tvTitle.setText("POS付款");
				payButton.setText("确认付款");
			}
			typeText.setText(posRequest.getFlagName());
			// Parsing to a float normalises the text, so "12.50" becomes "12.5" before MoneyUtils
			// formats it.
			amt = MoneyUtils.formatMoney(""
					+ (Float.valueOf(posRequest.getTranAmt())));
			moneyText.setText(amt + "元");
			nameText.setText(posRequest.getMerName());
			flowText.setText(posRequest.getReferNo());

		}

		// Starts the coupon query once the labels are set; its result only affects where the pay
		// button leads.
		checkCoupons();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isCanclePay =true ;
			mfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
