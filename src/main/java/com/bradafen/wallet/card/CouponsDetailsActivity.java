/*
 * Shows one coupon's amount, name and validity from intent extras, then fetches its detail HTML by
 * productId and renders it in a WebView. requestDetails shows a progress dialog before the call,
 * and every callback dismisses it first. Only response code 0000000 loads the content. Other codes
 * and connection problems show a toast, and an error result opens FKErrorDialogActivity.
 */
package com.bradafen.wallet.card;

import java.math.BigDecimal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.CouponsDetailsRequest;
import com.bradafen.wallet.response.entity.CouponsDetailsRsp;
import com.bradafen.wallet.ui.FKErrorDialogActivity;

public class CouponsDetailsActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	private TextView tvTitle;
	private View btnReturn;
	private TextView detailsText;
	private TextView nameText;
	private TextView detailsDataText;
	/**
	 * Used with loadDataWithBaseURL so the returned content renders as UTF-8 HTML.
	 */
	final String mimeType = "text/html"; 
	final String encoding = "utf-8"; 
	/**
	 * Read from the intent in init and then sent in the details request.
	 */
	private String productId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_activity_coupons_details);
		// init reads productId before it calls requestDetails, so that order must be kept.
		init();
	}
	private void init(){
		webView = (WebView) findViewById(R.id.html_TV);
		tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
		btnReturn = findViewById(R.id.btn_return);
		detailsText = (TextView) findViewById(R.id.coupons_details_TV);
		nameText = (TextView) findViewById(R.id.coupons_name_tv);
		detailsDataText = (TextView) findViewById(R.id.coupons_details_data_TV);
		
		String productAmount = getIntent().getStringExtra("productAmount");
		String productName = getIntent().getStringExtra("productName");
		String data = getIntent().getStringExtra("data");
		productId = getIntent().getStringExtra("productId");
		// The amount in cents is shown in yuan, keeping any fraction. For example,
		// "1999" becomes 19.99. productAmount must be numeric text, or parsing throws.
		detailsText.setText(BigDecimal.valueOf(Double.parseDouble(productAmount)).movePointLeft(2).stripTrailingZeros().toPlainString());
		nameText.setText(productName);
		// data is shown as-is after the label; a missing extra shows the text null.
		detailsDataText.setText("有效期：   "+data);
		tvTitle.setText("卡券详情");
		btnReturn.setOnClickListener(this);
		// JavaScript is enabled before the request so the HTML it loads can run scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		requestDetails();
	}
	private void requestDetails(){
		CouponsDetailsRequest couDetailsRequest = new CouponsDetailsRequest();
		couDetailsRequest.setProductId(productId);
		String couDetailsRequestStr = gson.toJson(couDetailsRequest);
		baseShowDialog();
		this.BaseRequest(couDetailsRequestStr, new ActivityResultView(this) {
			
			@Override
			public void setOKData(String info) {
				baseDissmissDialog();
				CouponsDetailsRsp cou = gson.fromJson(info, CouponsDetailsRsp.class);
				// Only the exact code 0000000 counts as success; any other code shows the
				// response's description instead.
				if (cou.getRespCode().equals("0000000")) {
					Log.e("------------",cou.getContent());
					webView.loadDataWithBaseURL("", cou.getContent(), mimeType, encoding, ""); 
				}else{
					showToast(cou.getRespDesc());
				}
			}
			
			@Override
			public void setNoData(String retCode) {
				baseDissmissDialog();
				// The return code itself is used as the toast text.
				showToast(retCode);
			}
			
			@Override
			public void setErrorData(String errorCode, String errorDesc) {
				baseDissmissDialog();
				// The error code and description are not passed on to the error screen.
				Intent it = new Intent(CouponsDetailsActivity.this, FKErrorDialogActivity.class);
				startActivity(it);
			}
			
			@Override
			public void setConnectDesc(String connectDesc) {
				baseDissmissDialog();
				showToast(connectDesc);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			mfinish();
			break;

		default:
			break;
		}
	}
}
