/*
 * Hosts a scan-to-pay web page given by the url extra and turns the page's scan result into a
 * payment. The page calls the scanPay bridge with JSON; the parsed result is kept in scanResponse
 * and passed to createPayOrder, which builds an order-signing request and posts it through
 * submitOrder. When the server accepts the order, the reply and the stored merchant name fill a
 * PayAllResponse and a QuickPayRequest, which are handed to the pay-type chooser. WebView
 * navigation is limited to the starting url's host and scheme, other links go to an external
 * viewer, and certificate errors cancel the load.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.ScanPaydResponce;
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.request.entity.EtcOrderRequest;
import com.bradafen.wallet.request.entity.QuickPayRequest;
import com.bradafen.wallet.response.entity.EtcOrdersBean;
import com.bradafen.wallet.response.entity.PayAllResponse;

public class FcQrcodePayActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView webView;
	
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.btn_return)
	private View backButton;
	
	/**
	 * Starting page, and the reference for isSameOrigin, so an empty value sends every link
	 * outside.
	 */
	private String url;

	/**
	 * Written by the bridge and read again in submitOrder's callback for the merchant name.
	 */
	private ScanPaydResponce scanResponse;

	private void createPayOrder(ScanPaydResponce responce) {
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.disableHtmlEscaping();
		Gson gson = gsonBuilder.create();
		
		EtcOrderRequest request = new EtcOrderRequest(getDeviceId_2(),
				"CreateOrderSign.Req");
		request.setTitle("扫码支付");
			// TextUtils.isEmpty already covers null, so both a null and an empty record id send
			// 999.
			if (responce.getRecordId() != null&& !TextUtils.isEmpty(responce.getRecordId())) {
				request.setMerchantInfoRecordId(responce.getRecordId());
			} else {
				request.setMerchantInfoRecordId("999");
			}
			request.setMerNo(responce.getMerNo());
			request.setMerchantOrderAmt(responce.getAmt());
			request.setMerchantOrderId(responce.getMerOrderId());
			request.setPhoneNum(getLoginPhoneNumbers());
			request.setContent(responce.getMerName());
			request.setNotifyUrl(responce.getNotifyUrl());
			
			String reqStr = gson.toJson(request);
			
			submitOrder(reqStr);
	}

	private void submitOrder(String reqStr) {
		this.BaseRequest(reqStr, new ActivityResultView(this) {
			@Override
			public void setOKData(String result) {
				super.setOKData(result);
				EtcOrdersBean ordersBean = FcQrcodePayActivity.this.gson.fromJson(result,
						EtcOrdersBean.class);
				if (ordersBean != null) {
					// Only code 0000000 continues; any other code shows the server's description,
					// and a null reply does nothing.
					if (ordersBean.getRespCode().equals("0000000")) {
						PayAllResponse payAllResponse = new PayAllResponse();
						payAllResponse.setPayParentId(ordersBean.getOrderNo());
						payAllResponse.setCreateTime("20151205");
						payAllResponse.setOrderPrice(ordersBean.getTotalMoney());
						payAllResponse.setTags(1);
						payAllResponse.setMerName(scanResponse.getMerName());
						QuickPayRequest quickPayRequest = new QuickPayRequest(
								getDeviceId_2(), "PayAllSign.Req");
						quickPayRequest.setUserId(ordersBean.getUserId());
						quickPayRequest.setOrderNo(ordersBean.getOrderNo());
						quickPayRequest.setPaySource("01");
						quickPayRequest.setMerNo(ordersBean.getMerchantId());
						quickPayRequest.setMallUserName(getLoginPhoneNumbers());
						Intent intent = new Intent(FcQrcodePayActivity.this,
								FKChoosePayTypeActivity.class);
						// The chooser receives the order total, the signing request and the
						// summary under these keys, with siao_pay as the mode.
						intent.putExtra("qufens", "siao_pay");
						intent.putExtra("etcMoney", ordersBean.getTotalMoney());
						intent.putExtra("quickPayRequest", quickPayRequest);
						intent.putExtra("allResponse", payAllResponse);
						startActivity(intent);
					} else {
						showToast(ordersBean.getRespDesc());
					}
				}
			}

		});
	}

	private Object getHtmlObject() {
		Object insertObj = new Object() {
			// Called from page JavaScript as scanPay.callBackScanPayStr on the WebView's bridge
			// thread, not the UI thread; JSON that parses to null is ignored.
			@JavascriptInterface
			public void callBackScanPayStr(String arg) {
				scanResponse = gson.fromJson(arg, ScanPaydResponce.class);
				if(scanResponse != null)
					createPayOrder(scanResponse);
				
			}

		};
		return insertObj;
	}
	
	/**
	 * Compares host and scheme case-insensitively and ignores port and path, so the same host
	 * under http and https does not match. An empty string on either side, or a base with no host
	 * or scheme, gives false.
	 */
	private boolean isSameOrigin(String target) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
			return false;
		}
		Uri base = Uri.parse(url);
		Uri dest = Uri.parse(target);
		return base.getHost() != null
				&& base.getHost().equalsIgnoreCase(dest.getHost())
				&& base.getScheme() != null
				&& base.getScheme().equalsIgnoreCase(dest.getScheme());
	}

	/**
	 * 返回逻辑
	 */
	private void goBack() {
		// Jumps straight to the first history entry rather than back one step: at current index 3
		// the offset is -3. With no history the screen finishes.
		if (webView.canGoBack()) {
			int c_index = webView
					.copyBackForwardList().getCurrentIndex();
			webView.goBackOrForward(0
					- c_index);
		} else {
			mfinish();
		}
	}
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.btn_return:
			goBack();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.f_wallet_scanpay);
		ViewUtils.inject(this);

		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("扫码支付");
		
		url = getIntent().getStringExtra("url");

		webView = new WebView(this);
		webView = (WebView) findViewById(R.id.scan_pay_webview);
		webView.setWebChromeClient(new WebChromeClient() {
		});
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置js可用
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
	                SslError error) {
	            // Every certificate error aborts the load.
	            handler.cancel();
	        }
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isSameOrigin(url)) {
					view.loadUrl(url);
				} else {
					// Other sites open in the browser, out of reach of the scanPay bridge.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (android.content.ActivityNotFoundException e) {
						// No app handles the link: stay on the page.
					}
				}
				return true;
			}
		});
		// Registered before the first load so that the page can reach the bridge object as
		// scanPay.
		webView.addJavascriptInterface(getHtmlObject(), "scanPay");

		backButton.setOnClickListener(this);
		// Appends a marker to the default user-agent, with no separator.
		webView.getSettings().setUserAgentString(
				webView.getSettings().getUserAgentString() + "FuKaBrowser");

		webView.loadUrl(url);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes through goBack, which either rewinds to the first history entry or
			// finishes the screen.
			goBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
