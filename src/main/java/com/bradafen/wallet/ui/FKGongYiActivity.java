/*
 * Shows a welfare web page in a WebView and lets its script request a device fingerprint. A
 * background thread fills diveceFinger while the page loads from AppConfig.welfareUrl plus the
 * device id. When script calls getDeviceFingerFromAndroid on the object exposed as "foot", the
 * activity pushes the fingerprint and token back into the page on the UI thread, but only while
 * the current URL shares the welfare origin. Certificate errors cancel loading, links stay in the
 * same view, and back navigation unwinds web history before closing.
 */
package com.bradafen.wallet.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.common.webview.ReWebViewClient;
import com.bradafen.etcsdk.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.utils.AppConfig;

import cn.device.fingerprint.sdk.DeviceFingerprint;

public class FKGongYiActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	private String diveceFinger,deviceToken ;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@Override
	@OnClick({com.android.yufuec.R.id.btn_return})
	public void onClick(View v) {
		switch (v.getId()) {
			case com.android.yufuec.R.id.btn_return:
				goBack();
			break;
			default:
			break;
		}
	}
	String extraText = "";
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.android.yufuec.R.layout.f_wallet_shop_list_layout);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("安泰公益");
		webView = new WebView(this);
		webView = (WebView) findViewById(com.android.yufuec.R.id.shop_webview);
		webView.setWebChromeClient(new WebChromeClient(){

		});

		// The fingerprint is computed off the UI thread; until this thread finishes the field is
		// still null, and the string concatenation below then sends the text "null" to the page.
		new Thread(new Runnable(){
			public void run() {
				diveceFinger = DeviceFingerprint.getDeviceFinger(FKGongYiActivity.this,"","");
			}
		}).start();

		WebSettings   settings   =   webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.loadUrl(AppConfig.welfareUrl + getDeviceId_2());
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void getDeviceFingerFromAndroid() {
				FKGongYiActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run(){
						// This origin check means a page reached by navigating elsewhere cannot
						// pull the fingerprint or token through the bridge.
						if (!isWelfarePage(webView.getUrl())) {
							return;
						}
						webView.loadUrl("javascript:getDeviceFinger(" +
								"'" + diveceFinger + "'," +
								"'" + deviceToken + "'" + ")");
						webView.loadUrl("javascript:getAtfDeviceFinger('"+deviceToken+"')");
					}
				}); }

			@JavascriptInterface
			public void tojump(){

			}

			@JavascriptInterface
			public void getJuankuan(){
				//关闭当前界面
				FKGongYiActivity.this.mfinish();
			}
		}, "foot");//对JavaScript 暴露对象及其提供的接口
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler
					handler, SslError error) {
				//证书错误时取消加载
				handler.cancel();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps each navigation inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	private boolean isWelfarePage(String url) {
		return ReWebViewClient.sameOrigin(url, AppConfig.welfareUrl);
	}

	//返回
	private  void goBack(){
		if(webView.canGoBack()){
			// Moving by minus the current index lands on the first history entry rather than the
			// previous page: at index 3 it moves by -3 to index 0.
			webView.goBackOrForward(0-webView.copyBackForwardList().getCurrentIndex());
		}else{
			mfinish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
			result = false;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
