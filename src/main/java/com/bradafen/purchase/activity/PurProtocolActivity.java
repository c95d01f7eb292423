/*
 * Shows a web page whose url and title arrive as intent extras. onCreate binds the title view
 * before init, because init makes it visible, then enables JavaScript and loads the url when one
 * is present. It installs two clients: links open inside the same WebView and TLS certificate
 * errors cancel loading, and the progress callback shows the base loading dialog until progress
 * reaches 100. The back key and the return button both finish.
 */
package com.bradafen.purchase.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.purchase.R;
import com.bradafen.purchase.base.PubBaseActivity;

public class PurProtocolActivity extends PubBaseActivity implements
		View.OnClickListener {
	// 顶部标题
	private TextView tvTitle;
	// 返回
	private ImageView backImage;

	private WebView webView;

	private String url;

	private String title;

	/**
	 * Reads the url and title extras and binds the remaining views. It needs tvTitle already bound
	 * by onCreate.
	 */
	private void init() {
		backImage = (ImageView) findViewById(ResourceUtils.getViewId(this,
				"btn_return"));
		backImage.setOnClickListener(this);

		webView = (WebView) findViewById(ResourceUtils.getViewId(this,
				"webview"));

		tvTitle.setVisibility(View.VISIBLE);

		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_return) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this,
				"f_wallet_protocol_layout"));
		tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this,
				"tv_title"));

		init();

		webView.getSettings().setJavaScriptEnabled(true);
		// With a null url, the title is not set and nothing loads.
		if (url != null) {
			tvTitle.setText(title);
		}
		if (url != null) {
			webView.loadUrl(url);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书校验失败时停止加载

			}

			@Override
			// 设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
			// return false; 返回false是由系统负责处理url的加载工作,url中的重定向也是由系统来负责的
			// return true; 返回true表明这些请求是由当前的应用程序来处理
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});

		// 显示加载进度
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Every progress value below 100 asks for the loading dialog again, and 100 closes
				// it.
				if (progress == 100) {
					baseDissmissDialog();
				} else {
					baseShowDialog();
				}
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
