/*
 * Hosts a feedback web page in a WebView with JavaScript turned on, plus two title links that open
 * MyFeedBackActivity and MyFeedBackListActivity. Links inside the page load in the same WebView,
 * and a page with an SSL error is not loaded. The return button and the back key share goBack,
 * which unwinds the WebView's history before it closes the screen.
 */
package com.bradafen.wallet.card;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;

public class CommentsAndFeedbackActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvTitle;
	private View btnReturn;
	private WebView webView;

	private View myFeedbackView;//我的反馈
	private View feedbackListView;//反馈列表
	/**
	 * With history present, this jumps straight to the first entry rather than one page back. For
	 * example, at index 3 the step is -3, which lands on index 0. The next back then closes the
	 * screen, since canGoBack is false at index 0.
	 */
	private void goBack(){
		if (webView.canGoBack()) {
			int step = 0 - webView.copyBackForwardList().getCurrentIndex();
			webView.goBackOrForward(step);
		}else{
			mfinish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.my_feedback_TV :
				openActivity(MyFeedBackActivity.class);
				break;
			case R.id.comments_feedback_TV :
				openActivity(MyFeedBackListActivity.class);
				break;
			case R.id.btn_return:
				goBack();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_activity_comments_feedback);
		tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
		btnReturn = findViewById(R.id.btn_return);
		myFeedbackView = findViewById(R.id.my_feedback_TV);
		feedbackListView = findViewById(R.id.comments_feedback_TV);
		
		
		tvTitle.setText("意见与反馈");
		webView=(WebView)findViewById(R.id.webView);  
		webView.setVerticalScrollbarOverlay(true);  
		WebSettings webSettings=webView.getSettings();  
		webSettings.setJavaScriptEnabled(true);  
		// Used for pages that do not declare their own charset.
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.loadUrl("https://cdn.wallet.example/xy/wallet/advice.html");
		
		webView.setWebViewClient(new WebViewClient(){ 
             @Override  
             public void onReceivedSslError(WebView view, SslErrorHandler handle, SslError error) {  
                 handle.cancel(); // 证书无效时不加载页面   
             }  
             @Override  
             public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                 // Returning true after loading the URL keeps navigation inside this WebView
                 // instead of handing the link to another app.
                 view.loadUrl(url);  
                   
                 return true;  
             }  
         });  
		
		
		btnReturn.setOnClickListener(this);
		myFeedbackView.setOnClickListener(this);
		feedbackListView.setOnClickListener(this);

	}
	
	 /**
	     * 设置回退
	     * 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	     */
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            goBack();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }

}
