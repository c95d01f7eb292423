/*
 * Hosts a web page in a WebView that is set up from intent extras, with a title bar, an optional
 * share button and a close button. loadFlags selects the behaviour. Mode 1 shows the close button,
 * allows mixed content, offers camera as well as gallery uploads, shows a loading dialog and takes
 * the title from the page. Mode 2 hands non-http links to other apps and uses plain history back.
 * The page calls back through a JavaScript object named etc, and back navigation in goBack is
 * steered by loadUrl and the currentPage counter, both kept up to date by
 * shouldOverrideUrlLoading.
 */
package com.bradafen.wallet.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.common.webview.ImageUtil;
import com.bradafen.common.webview.ReWebChomeClient;
import com.bradafen.common.webview.ReWebViewClient;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.utils.ShareUtils;

import java.io.File;

public class FKEtcBuyCardActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {

    private WebView buy_card_webview;
    private ImageView titleRightButton;
    private TextView etcservice_title;
    private ImageView etc_btn_return;
    private RelativeLayout titleLayout;
    private boolean isShare;
    private String url;
    private TextView mClose;
    private String memberId;
    /**
     * Set by goBack before it reloads the starting url; the next doUpdateVisitedHistory clears the
     * history once and resets the flag.
     */
    private boolean needClearHistory;
    /**
     * The intent last launched to pick or capture an image; it is passed back to
     * ImageUtil.retrievePath to resolve the result.
     */
    private Intent mSourceIntent;
    /**
     * Pending file-input callbacks: mUploadMsg takes a single Uri and mUploadMsg5Plus takes an
     * array. Each is answered once and then set to null.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    /**
     * Counts navigations seen by shouldOverrideUrlLoading outside mode 2. It is reset to 0 by an
     * mu_pay.html?orderNo link in mode 1 and decremented by webGoBack in mode 1, and goBack closes
     * the screen when it is 0.
     */
    int currentPage;
    /**
     * The last URL passed to shouldOverrideUrlLoading outside mode 2; it stays null until the
     * first navigation, and in that case goBack just finishes.
     */
    private String loadUrl;
    private String title;
    private String content;
    private boolean isLoadSuccess = true;//用来记录Webview的状态
    /**
     * Stays 0 when the extra is absent; only the values 1 and 2 change behaviour.
     */
    private int loadFlags;
    // The page the web view shows, as last reported to onPageStarted; javascript: loads leave it.
    private String currentUrl;

    /**
     * 取消上传时操作
     */
    private void cancleFile() {
        // Answering with null tells the WebView that no file was chosen; setting the field to null
        // afterwards keeps a callback from being answered twice.
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsg5Plus != null) {
            mUploadMsg5Plus.onReceiveValue(null);
            mUploadMsg5Plus = null;
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> uVm) {
        mUploadMsg5Plus = uVm;
        showOptions();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uVm, String acceptType) {
        mUploadMsg = uVm;
        showOptions();
    }

    private class CancelFileListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            cancleFile();
        }

    }

    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FKEtcBuyCardActivity.this);
        // Dismissing the dialog without a choice answers any pending callback with null through
        // cancleFile.
        alertDialog.setOnCancelListener(new CancelFileListener());
        // Mode 1 lists gallery (request code 0) and camera (request code 1); other modes list only
        // the gallery item, so which is 0 there.
        if (loadFlags == 1) {
            alertDialog.setItems(new String[]{"选择照片", "拍照"},
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                mSourceIntent = ImageUtil.choosePicture();
                                startActivityForResult(mSourceIntent, 0);
                            } else {
                                mSourceIntent = ImageUtil.takeBigPicture();
                                startActivityForResult(mSourceIntent, 1);
                            }
                        }
                    });
        } else {
            alertDialog.setItems(new String[]{"选择照片"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (which == 0) {
                        mSourceIntent = ImageUtil.choosePicture();
                        startActivityForResult(mSourceIntent, 0);
                    } else {
                        mSourceIntent = ImageUtil.takeBigPicture();
                        startActivityForResult(mSourceIntent, 1);
                    }
                }
            });
        }
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled picker or camera answers the pending callback with null, which releases the
        // page's file input.
        if (resultCode == RESULT_CANCELED) {
            cancleFile();
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:// 选择照片的返回
                case 1:// 相机返回
                // RESULT_OK is -1, so a requestCode of -1 also takes this path, besides 0 and 1.
                case RESULT_OK: {
                    String sourcePath;
                    try {
                        if (mUploadMsg != null || mUploadMsg5Plus != null) {
                            sourcePath = ImageUtil.retrievePath(this, mSourceIntent, intent);
                            // A path that is empty or names no existing file is handled like a
                            // cancel, and so is any exception thrown while resolving it.
                            if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                                Uri uri = Uri.fromFile(new File(sourcePath));
                                Log.i("TAG", "onActivityResult" + uri.toString());
                                // If both callbacks are set, the single-Uri one is answered and
                                // the array one stays pending.
                                if (mUploadMsg != null) {
                                    mUploadMsg.onReceiveValue(uri);
                                    mUploadMsg = null;
                                } else {
                                    mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
                                    mUploadMsg5Plus = null;
                                }
                            } else {
                                Log.w("YufuetcBuyCardActivity", "sourcePath empty or not exists.");
                                cancleFile();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        cancleFile();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_commen_webview);
        titleRightButton = findViewById(R.id.title_right_bt);
        etc_btn_return = findViewById(R.id.btn_return);
        buy_card_webview = findViewById(R.id.common_webview);
        etcservice_title = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.title_layout);
        mClose = findViewById(R.id.close);

        // Each extra is read only when present; missing ones keep the field defaults of null,
        // false or 0.
        if (getIntent().hasExtra("loadFlags"))
            loadFlags = getIntent().getExtras().getInt("loadFlags");
        if (getIntent().hasExtra("memberId"))
            memberId = getIntent().getExtras().getString("memberId");
        if (getIntent().hasExtra("url"))
            url = getIntent().getExtras().getString("url");
        if (getIntent().hasExtra("content"))
            content = getIntent().getExtras().getString("content");
        if (getIntent().hasExtra("title"))
            title = getIntent().getExtras().getString("title");
        if (getIntent().hasExtra("isShare"))
            isShare = getIntent().getExtras().getBoolean("isShare");

        //根据是否可以分享来显示分享按钮
        if (isShare) {
            titleRightButton.setImageResource(R.drawable.share);
            titleRightButton.setVisibility(View.VISIBLE);
        } else {
            titleRightButton.setVisibility(View.GONE);
        }

        if (loadFlags == 1) {
            titleLayout.setVisibility(View.VISIBLE);
            mClose.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);//显示标题
            if (title != null)
                etcservice_title.setText(title);
        }

        WebSettings webSetting = buy_card_webview.getSettings();
        webSetting.setJavaScriptEnabled(true);//支持JavaScript
        webSetting.setAllowFileAccess(true);// 设置可以访问文件

        webSetting.setDomStorageEnabled(true);// 这个属性能够扩大 JavaScript 的使用空间，是 HTML5 的重要特性之一
        //禁止file协议页面中的JS跨域访问
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        // Mixed content is allowed only in mode 1 and only on API 21 or later, where
        // setMixedContentMode exists.
        if (loadFlags == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSetting.setDefaultTextEncodingName("utf-8");

        buy_card_webview.setWebChromeClient(new ReWebChomeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // In mode 1 the loading dialog follows progress: it shows below 100 and is
                // dismissed at 100, except when the page title contains whitelablejump/jump.do.
                if (loadFlags == 1 && (view.getTitle() == null || !view.getTitle().contains("whitelablejump/jump.do"))) {
                    if (newProgress != 100) {
                        baseShowDialog();
                    } else {
                        baseDissmissDialog();
                    }
                }
            }
        });


        buy_card_webview.setWebViewClient(new ReWebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Clears the history once after goBack reloads the starting url, so back from
                // there does not return to the page that was left.
                if (needClearHistory) {
                    view.clearHistory();
                    needClearHistory = false;
                }
            }

            /**
             * 证书错误时不继续加载
             */
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(webView, handler, error);
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (loadFlags == 1) {
                    // In mode 1 the title bar shows the page title, and it is hidden for the
                    // whitelable jump and frontNotify titles; a null title counts as empty.
                    String pageTitle = webView.getTitle() == null ? "" : webView.getTitle();
                    if (pageTitle.contains("whitelablejump/jump.do") || pageTitle.contains("whitelableinfo/frontNotify.do")) {
                        titleLayout.setVisibility(View.GONE);
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                        etcservice_title.setText(pageTitle);
                    }
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // isLoadSuccess is reset on each page start and set to false on error, so it
                // reflects the latest load; goBack finishes at once when it is false.
                isLoadSuccess = true;
                currentUrl = url;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                isLoadSuccess = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (loadFlags == 2) {
                    // In mode 2 any URL not starting with http (which covers https as well) is
                    // sent to another app with ACTION_VIEW instead of loading here. If no app can
                    // open it, a toast is shown.
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        try {
                            //非http请求跳转
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            showToast("页面加载失败,请重试");
                        }
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {

                    // Outside mode 2, each navigation updates loadUrl and the counter. For
                    // example, in mode 1 the sequence start → link A → link B gives currentPage 2,
                    // and an mu_pay.html?orderNo link then resets it to 0.
                    loadUrl = url;
                    if (loadUrl.contains("mu_pay.html?orderNo") && loadFlags == 1)
                        currentPage = 0;
                    else
                        currentPage++;
                    LogUtils.e("TAG", "地址:" + loadUrl);
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }
        });

        //添加js交互接口类
        buy_card_webview.addJavascriptInterface(getHtmlObject(), "etc");
        ImageUtil.fixDirPath();
        // currentUrl is set before loading, so the origin check in getAndroidMemberId has a value
        // before the first onPageStarted.
        currentUrl = url;
        buy_card_webview.loadUrl(url);

        etc_btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (content != null) {
                    // Shares the starting url, with content as the text when it is given and the
                    // title otherwise.
                    ShareUtils.share(FKEtcBuyCardActivity.this, url, title, content);
                } else {
                    ShareUtils.share(FKEtcBuyCardActivity.this, url, title, title);
                }
            }
        });
    }

    /**
     * 返回
     */
    private void goBack() {
        if (!isLoadSuccess) {//页面加载失败时直接finish
            finish();
        } else if (loadFlags == 2) {
            webGoBack();
        } else {
            // loadUrl decides the action. Null finishes; vehicleDetection.html reloads the
            // starting url and clears history; the applyForCard pages let the page handle back
            // through goBackHtml; the order and payment pages close the screen; any other page
            // goes back one step, or closes when currentPage is 0.
            if (loadUrl == null) {
                finish();
                return;
            } else if (loadUrl.contains("vehicleDetection.html")) {
                needClearHistory = true;
                loadUrl = url;
                //跳转到原始地址
                buy_card_webview.loadUrl(loadUrl);
            } else if (loadUrl.contains("applyForCard") || loadUrl.contains("agencyApplyForCard")) {
                buy_card_webview.loadUrl("javascript: goBackHtml()");
                return;
            } else if (loadUrl.contains("selectProduct") || loadUrl.contains("paySucceed")
                    || loadUrl.contains("affirmOrder") || loadUrl.contains("goPay")) {
                finish();
                return;
            } else if(loadUrl.contains("mu_pay_result.html") || loadUrl.contains("etc/index.html")){
                finish();
                return;
            }else {
                if (currentPage == 0) {
                    finish();
                } else {
                    webGoBack();
                }
            }
            //通知Js点击了左上角的返回按钮
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buy_card_webview.loadUrl("javascript:etcBuyBack()");
                }
            });
        }
    }

    /**
     * WebView goBack
     */
    private void webGoBack() {
        if (buy_card_webview.canGoBack()) {
            // In mode 1 the counter is decremented and the page reloaded before goBack; with no
            // back history the screen closes instead.
            if (loadFlags == 1) {
                currentPage--;
                buy_card_webview.reload();
            }
            buy_card_webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * 创建一个映射给js的Object。
     * 这里返回的对象中标注了@JavascriptInterface的方法能够被js调用。
     */
    private Object getHtmlObject() {
        Object insertObj = new Object() {


            // Accepts a call from the page and does nothing with it.
            @JavascriptInterface
            public void HtmlcallETC(String result) {

            }

            /**
             *退出
             */
            @JavascriptInterface
            public void exitEtcBuyCard() {
                Log.i("TAG", "exitEtcBuyCard");
                finish();
            }

            /**
             * 把登录手机号传给js
             */
            @JavascriptInterface
            public void getAndroidMemberId() {
                Log.i("TAG", "getAndroidMemberId");
                // Calls from the page arrive on a WebView background thread, so the reply is
                // posted to the UI thread before the WebView is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a page with the same scheme, host and port as the url this screen
                        // opened receives the login phone.
                        if (!ReWebViewClient.sameOrigin(currentUrl, url)) {
                            return;
                        }
                        //调用js中的函数：getMemberId
                        buy_card_webview.loadUrl("javascript: getMemberId('009 ','" + getLoginPhoneNumbers() + "')");
                    }
                });
            }

        };
        return insertObj;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is emptied and destroyed after super.onDestroy and must not be used after
        // this.
        buy_card_webview.removeAllViews();
        buy_card_webview.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through goBack instead of closing the activity directly.
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
