/*
 * Shows the web page named by the "url" intent extra in a WebView, with the "title" extra in the
 * title bar, and can share that page. onCreate copies the intent extras into fields, and onClick
 * later reads them to build the share call. Links open inside the same WebView. A certificate
 * error cancels the load. A progress dialog stays up while the page is loading. The back key
 * closes the screen rather than stepping back through the WebView's history.
 */
package com.bradafen.wallet.ui;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.purchase.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.ShareUtils;

/**
 * 描述:   协议 或 推广页
 */

public class FKProtocolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ViewUtils.inject in onCreate, so it is null until setContentView and inject have
     * run.
     */
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    private WebView webView;
    private String url;
    private String status;
    private String visitType;
    private String title;
    /**
     * Optional share body from the "content" extra; when it is absent, the title is used as the
     * share text too.
     */
    private String content;
    @ViewInject(R.id.title_right_bt)
    private ImageView titleRightButton;

    @Override
    @OnClick({com.android.yufuec.R.id.btn_return, R.id.title_right_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.android.yufuec.R.id.btn_return:
                finish();
                break;
            case R.id.title_right_bt://分享
                if (content != null) {
                    // This one invitation title makes the share link the fixed share address, with
                    // the logged-in phone number as the salesPhone parameter, instead of the page
                    // url.
                    if (title.equals("联名卡申请邀请好友")) {

                        ShareUtils.share(this, NetAddressURL.ZXSHARE_ADDRESS+"?salesPhone="+getLoginPhoneNumbers(), title, content);//推广分享
                    } else {
                        ShareUtils.share(this, url, title, content);//推广分享

                    }

                } else {

                    // Same choice of link as above, but with no content extra the title also
                    // serves as the share text.
                    if (title.equals("联名卡申请邀请好友")) {
                        ShareUtils.share(this, NetAddressURL.ZXSHARE_ADDRESS+"?salesPhone="+getLoginPhoneNumbers(), title, title);//推广
                    } else {
                        ShareUtils.share(this, url, title, title);//推广
                    }

                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_protocol_layout);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        // Only the presence of "isShare" matters, not its value; without it the share button is
        // removed from the layout.
        if (getIntent().hasExtra("isShare")) {
            titleRightButton.setImageResource(com.bradafen.etcsdk.R.drawable.share);
            titleRightButton.setVisibility(View.VISIBLE);
        } else {
            titleRightButton.setVisibility(View.GONE);


        }
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (getIntent().hasExtra("status")) {
            status = getIntent().getStringExtra("status");
        }
        if (getIntent().hasExtra("visitType")) {
            visitType = getIntent().getStringExtra("visitType");
        }
        if (getIntent().hasExtra("content")) {
            content = getIntent().getStringExtra("content");
        }

        LogUtils2.e("error", "FKProtocolActivity--url " + url + content);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存

        // The title bar is set only when a url was passed; the invitation title is shown under the
        // shorter label instead of its full text.
        if (url != null) {
            if (title.equals("联名卡申请邀请好友")) {
                tvTitle.setText("邀请好友");
            } else {
                tvTitle.setText(title);
            }
        }



        if(url!=null){
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the page from loading instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link in this view keeps navigation inside the
                // app instead of handing the url to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Every progress step below 100 asks for the dialog, and reaching 100 dismisses
                // it.
                if (newProgress == 100) {
                    baseDissmissDialog();
                } else {
                    baseShowDialog();
                }
            }

        });
        // From API 21 on, http resources on an https page are blocked; older devices keep the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity at once, even after the user has followed links inside the
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
