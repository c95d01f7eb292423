/*
 * Shows a web purchase flow in a WebView and connects it to native code. The start address comes
 * from the launching intent's extras, with merNo, loginPhone and platFormCode (plus isSales when
 * it is "true") added as query parameters. The web view client sends app-scheme links to external
 * activities, reloads one checkout address with a Referer header and loads every other link in
 * place while counting pages in currentPage. The last overridden address in loadUrl, together with
 * currentPage and isLoadSuccess, then decides what goBack does for both the back key and the
 * return button. Page scripts reach native methods through the object named "etc", and page file
 * inputs are answered through a pick-or-capture dialog whose outcome onActivityResult hands to the
 * stored upload callbacks.
 */
package com.bradafen.etcsdk.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.common.util.CallBackUtils;
import com.bradafen.common.webview.ImageUtil;
import com.bradafen.common.webview.ReWebChomeClient;
import com.bradafen.common.webview.ReWebViewClient;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.bean.PayDistInfo;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ConstantsInner;
import com.bradafen.etcsdk.utils.EtcHomeDataUtils;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.wallet.utils.ShareUtils;
import com.bradafen.etcsdk.view.CustomDialogs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 购买标签(网页)
 */
public class YufuetcBuyCardActivity extends BaseActivity implements View.OnClickListener, ReWebChomeClient.OpenFileChooserCallBack {
    private ImageView etc_btn_return;
    /**
     * platFromCode is sent to pages as the platFormCode parameter; mShareTitle and mShareContent
     * stay null until the page calls shareTitle, and the share button reads them.
     */
    private String platFromCode,mShareTitle,mShareContent;
    private WebView buy_card_webview;
    private TextView etc_title_right_tv, etcservice_title;
    /**
     * loadUrl is the last address seen by shouldOverrideUrlLoading (or rebuilt by goBack) and
     * stays null until the first link is followed; url is the start address from the extras.
     */
    private String loadUrl, url;
    /**
     * Stays 0 when the extra is absent; the values 1 and 123 switch on special handling further
     * down.
     */
    private int loadFlags;
    /**
     * isLoadSuccess is reset on each page start and cleared on any load error; needClearHistory is
     * a one-shot flag consumed by doUpdateVisitedHistory.
     */
    private boolean isLoadSuccess = true,needClearHistory;
    /**
     * Kept as a string and compared with "true", because the extra is read with getString.
     */
    String isSales = "false";
    /**
     * Pending file-chooser callbacks in the single-Uri and Uri-array forms; each is set to null
     * right after it is answered, so it gets only one value.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    /**
     * The intent showOptions launched, handed back to ImageUtil.retrievePath so it can locate the
     * picked or captured file.
     */
    private Intent mSourceIntent;
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final String TAG = "YufuetcBuyCardActivity";
    private String loginPhone;
    // The page the web view shows, as last reported to onPageStarted; javascript: loads leave it.
    private String currentUrl;

    /**
     * Counts links loaded in place. The start page is loaded directly and not through
     * shouldOverrideUrlLoading, so it starts at 0; after two followed links it is 2, and goBack
     * finishes the screen only while it is 0.
     */
    int currentPage;
    /**
     * Only the phone number is set on this object here.
     */
    private PayDistInfo mPayDistribution;
    private TextView mClose;
    private View mTitleLayout;
    private ImageView mShare;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yufuetc_buycard);
        // initView has to run first, because initWebView builds the start address from the url,
        // loginPhone, platFromCode and isSales values that initView reads from the extras.
        initView();
        initWebView();
        fixDirPath();
    }

    private void initView() {
        mPayDistribution = new PayDistInfo();
        mTitleLayout = findViewById(R.id.title_layout);
        mClose = (TextView)findViewById(R.id.close);
        mClose.setVisibility(View.VISIBLE);
        etc_btn_return = (ImageView) findViewById(R.id.etc_btn_return);
        buy_card_webview = (WebView) findViewById(R.id.buy_card_webview);
        etc_title_right_tv = (TextView) findViewById(R.id.etc_title_right_tv);
        mShare = (ImageView)findViewById(R.id.share);
        etcservice_title = (TextView) findViewById(R.id.etcservice_title);
        etc_btn_return.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mShare.setOnClickListener(this);
        // Each extra replaces the field's default only when the intent actually carries it.
        if (this.getIntent().hasExtra("phone")) {
            loginPhone = this.getIntent().getStringExtra("phone");
            mPayDistribution.setPhone(loginPhone);
        }
        if (this.getIntent().hasExtra("url")) {
            url = this.getIntent().getExtras().getString("url");
        }
        if (this.getIntent().hasExtra("loadFlags")) {
            loadFlags = this.getIntent().getExtras().getInt("loadFlags");
        }
        if (this.getIntent().hasExtra("platFromCode")) {
            platFromCode = this.getIntent().getExtras().getString("platFromCode");
        }
        if (this.getIntent().hasExtra("isSales")) {
            isSales = this.getIntent().getExtras().getString("isSales");
        }
        etc_title_right_tv.setVisibility(View.GONE);
        // With loadFlags 123, platFromCode is forced to "103" whatever the extra held, and the
        // share button is shown before the ID check, which may hide it again.
        if (loadFlags == 123) {
            platFromCode = "103";
            mShare.setVisibility(View.VISIBLE);
            getIsIdCardAuth();
        }
    }

    private void initWebView() {
        WebSettings webSettings = buy_card_webview.getSettings();
        webSettings.setJavaScriptEnabled(true); // 如果要在js中调用安卓方法一定要开启JavaScriptEnable.
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //设置字符编码，防止乱码
        webSettings.setDefaultTextEncodingName("utf-8");
        //5.0以上开启混合模式(http https)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        buy_card_webview.setWebChromeClient(new ReWebChomeClient(this) {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // A loading dialog stays up until progress reaches 100, except on pages whose
                // title contains the jump path, which load without it.
                if (webView.getTitle() == null || !webView.getTitle().contains("whitelablejump/jump.do")) {
                    if (newProgress != 100) {
                        showDialog();
                    } else {
                        baseDissmissDialog();
                    }
                }
            }

        });
        buy_card_webview.setWebViewClient(new ReWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                loadUrl = s;
                if (loadUrl.contains("weixin://")) {
                    Uri uri = Uri.parse(loadUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(YufuetcBuyCardActivity.this).setMessage("未检测到微信客户端，请安装后重试。").setPositiveButton("知道了", null).show();
                    }

                } else if (loadUrl.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {//微信H5支付
                    // The checkout address is reloaded with an explicit Referer header; this
                    // branch leaves currentPage unchanged.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://www.pay-merchant.example");
                    webView.loadUrl(loadUrl, extraHeaders);
                    LogUtils.e("TAG", "地址:" + loadUrl);
                } else if (loadUrl.startsWith("alipays:") || loadUrl.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)));
                        return true;
                    } catch (Exception localException) {
                        new AlertDialog.Builder(YufuetcBuyCardActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                                Uri localUri = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, localUri));
                            }
                        }).setNegativeButton("取消", null).show();
                        return true;
                    }
                } else {
                    // With loadFlags 1, opening mu_pay.html?orderNo=... resets the count to 0, so
                    // a back press on that page finishes the screen instead of stepping back
                    // through history; any other link adds one.
                    if (loadUrl.contains("mu_pay.html?orderNo") && loadFlags == 1) {
                        currentPage = 0;
                    } else {
                        currentPage++;
                    }
                    webView.loadUrl(s);
                    LogUtils.e("TAG", "地址:" + loadUrl);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // A null title is treated as an empty string so the contains checks below cannot
                // throw.
                String title = webView.getTitle() == null ? "" : webView.getTitle().trim();
                // Redirect and callback pages, recognised by these paths in their titles, hide the
                // whole title bar; every other page shows the bar with its own title, and shows
                // the share button only when the title is exactly "邀请好友".
                if (title.contains("whitelablejump/jump.do")||title.contains("whitelableinfo/frontNotify.do")||title.contains("oauth/merchant_callback.do")||title.contains("walletjump/cashierjump.do")||title.contains("frontNotify.do?orderNo=")) {
                    mTitleLayout.setVisibility(View.GONE);
                } else {
                    if (title.equals("邀请好友")){
                        mShare.setVisibility(View.VISIBLE);
                    }else {
                        mShare.setVisibility(View.GONE);
                    }
                    mTitleLayout.setVisibility(View.VISIBLE);
                    etcservice_title.setText(webView.getTitle() + "");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset on every page start, so an error on an earlier page does not keep later
                // back presses closing the screen.
                isLoadSuccess = true;
                currentUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // After any reported error, the next goBack finishes the activity instead of
                // navigating.
                isLoadSuccess = false;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // needClearHistory is set when goBack reloads the start page; clearing history
                // once that entry is recorded leaves nothing behind it, so a later webGoBack finds
                // canGoBack false and finishes.
                if (needClearHistory) {
                    view.clearHistory(); //清除历史记录
                    needClearHistory = false;
                }

            }
        });
        // Page scripts call these methods as etc.methodName(...); registering before the first
        // loadUrl makes the object available on the start page.
        buy_card_webview.addJavascriptInterface(getHtmlObject(), "etc");
        // Seeds the origin check in getAndroidMemberId, which can run before onPageStarted has
        // reported any page.
        currentUrl = url;
        // isSales is added to the query only when it is "true"; otherwise the page gets merNo,
        // loginPhone and platFormCode alone.
        if (isSales.equals("true")){
            buy_card_webview.loadUrl(url + "?merNo=009&loginPhone=" + loginPhone+"&platFormCode="+platFromCode+"&isSales="+isSales);
        }else {
            buy_card_webview.loadUrl(url + "?merNo=009&loginPhone=" + loginPhone+"&platFormCode="+platFromCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy releases the WebView.
        buy_card_webview.removeAllViews();
        buy_card_webview.destroy();
    }

    /**
     * Steps back in WebView history when there is any, otherwise finishes the screen.
     */
    private void webGoBack() {
        if (buy_card_webview.canGoBack()) {
            // loadUrl still holds the last followed link, not the page being returned to, and only
            // the loadFlags 1 payment case lowers the page count.
            if (loadUrl.contains("mu_pay.html?orderNo") && loadFlags == 1) {
                currentPage = currentPage - 1;
            }
            buy_card_webview.goBack();
        } else {
            finish();
        }
    }

    private void goBack() {
        // Order of checks: a failed load, or no followed link yet, closes the screen at once;
        // after that, substrings of the last address pick the action.
        if (!isLoadSuccess) {
            finish();
        } else {
            if (loadUrl == null) {
                finish();
            } else {
                // Leaving the vehicle detection page reloads the start address, this time without
                // platFormCode or isSales, and marks history to be cleared so back cannot return
                // to it.
                if (loadUrl.contains("vehicleDetection.html")) {
                    needClearHistory = true;
                    loadUrl = url + "?merNo=009&loginPhone=" + loginPhone;
                    buy_card_webview.loadUrl(loadUrl);
                } else if (loadUrl.contains("applyForCard")||loadUrl.contains("agencyApplyForCard")) {
                    // Apply-for-card pages handle back themselves through their goBackHtml script,
                    // and the etcBuyBack notice below is skipped.
                    buy_card_webview.loadUrl("javascript: goBackHtml()");
                    return;
                }  else if (loadUrl.contains("selectProduct")||loadUrl.contains("paySucceed")||loadUrl.contains("affirmOrder")||loadUrl.contains("goPay")) {
                    finish();
                    return;
                } else if (loadUrl.contains("mu_pay_result.html")||loadUrl.contains("etc/index.html")||loadUrl.contains("oauth/merchant_callback.do")) {
                    finish();
                    return;
                } else {
                    // For any other page, a count of 0 means nothing was followed in place since
                    // the start (or since a payment reset), so the screen closes.
                    if (currentPage == 0) {
                        finish();
                    } else {
                        webGoBack();
                    }
                }
                // Reached only after the vehicle detection reload or the page-count branch; each
                // other branch has already returned.
                runOnUiThread(new Runnable() {  //使用匿名内部类
                    @Override
                    public void run() {
                        buy_card_webview.loadUrl("javascript:etcBuyBack()");
                    }
                });

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system's default back handling never runs
        // and goBack alone decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Object getHtmlObject() {
        Object insertObj = new Object() {

            @JavascriptInterface
            public void HtmlcallETC(String result) {

            }

            @JavascriptInterface
            public void goQuickPay(String style) {
                LogUtils.i("TAG", "goQuickPay" + style);
            }

            @JavascriptInterface
            public void getAndroidMemberId() {
                LogUtils.i("TAG", "getAndroidMemberId");
                YufuetcBuyCardActivity.this.runOnUiThread(new Runnable() {  //使用匿名内部类
                    @Override
                    public void run() {
                        // Only a page with the same scheme, host and port as the url this screen
                        // opened receives the login phone.
                        if (!ReWebViewClient.sameOrigin(currentUrl, url)) {
                            return;
                        }
                        // Calls the page's getMemberId function, passing the merchant number,
                        // phone and platform code as single-quoted string literals.
                        buy_card_webview.loadUrl("javascript: getMemberId('009 ','" + loginPhone + "','" + platFromCode + "')");
                    }
                });
            }
            @JavascriptInterface
            public void exitEtcBuyCard() {
                LogUtils.i("TAG", "exitEtcBuyCard");
                YufuetcBuyCardActivity.this.runOnUiThread(new Runnable() {  //使用匿名内部类
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
            @JavascriptInterface
            public void shareTitle(String url,String content){
                Log.e("TAG","标题:"+url+"; 内容:"+content);
                mShareTitle = url;
                mShareContent = content;
            }
        };
        return insertObj;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        LogUtils.i("TAG", "onActivityResultAboveL" + resultCode);
        if (resultCode == RESULT_CANCELED) {
            cancleFile();

        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_PICK_IMAGE:
                    case REQUEST_CODE_IMAGE_CAPTURE:
                        try {
                            if (mUploadMsg != null || mUploadMsg5Plus != null) {
                                String sourcePath = ImageUtil.retrievePath(
                                        this, mSourceIntent, data);
                                if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                                    Uri uri = Uri.fromFile(new File(sourcePath));
                                    LogUtils.i("TAG", "onActivityResultAboveL" + uri.toString());
                                    if (mUploadMsg != null) {
                                        mUploadMsg.onReceiveValue(uri);
                                        mUploadMsg = null;
                                    } else if (mUploadMsg5Plus != null) {
                                        mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
                                        mUploadMsg5Plus = null;
                                    }
                                } else {
                                    LogUtils.w(TAG, "sourcePath empty or not exists.");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("TAG", "onActivityResult" + resultCode);
        // A cancelled result answers pending callbacks with null. An OK result for request codes
        // 0, 1 or -1 resolves the file through retrievePath, and an empty or missing path or any
        // exception also answers null; other result codes leave the callbacks pending.
        if (resultCode == RESULT_CANCELED) {
            cancleFile();
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_PICK_IMAGE:
                    case REQUEST_CODE_IMAGE_CAPTURE:
                    case -1:
                        try {
                            // Results that arrive while no file input is waiting are ignored.
                            if (mUploadMsg != null || mUploadMsg5Plus != null) {
                                String sourcePath = ImageUtil.retrievePath(
                                        this, mSourceIntent, data);
                                if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
                                    Uri uri = Uri.fromFile(new File(sourcePath));
                                    LogUtils.i("TAG", "onActivityResult" + uri.toString());
                                    // When both callbacks are set, the single-Uri form receives
                                    // the file and the array form stays pending.
                                    if (mUploadMsg != null) {
                                        mUploadMsg.onReceiveValue(uri);
                                        mUploadMsg = null;
                                    } else if (mUploadMsg5Plus != null) {
                                        mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
                                        mUploadMsg5Plus = null;
                                    }
                                } else {
                                    LogUtils.w(TAG, "sourcePath empty or not exists.");
                                    cancleFile();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cancleFile();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Dismissing the pick dialog without choosing an item answers the page's file input with null
     * instead of leaving it waiting.
     */
    private class CancelFileListener implements DialogInterface.OnCancelListener {
        public void onCancel(DialogInterface dialog) {
            cancleFile();
        }
    }

    public void showOptions() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setOnCancelListener(new CancelFileListener());
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 picks an existing picture; the other item captures a new one. The chosen
                // intent is kept in mSourceIntent for retrievePath.
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        };
        ab.setItems(new String[] { "选择照片", "拍照" }, listener);
        ab.show();
    }

    /**
     * The WebView waits for a value, and null counts, before it will open another chooser, so
     * every pending callback is answered and cleared here.
     */
    private void cancleFile() {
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
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Older WebView versions ask for one Uri; the callback is stored before the dialog appears
        // so any outcome can answer it.
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsg) {
        // Newer WebView versions ask for a Uri array; the dialog, result and cancel paths are
        // shared with the single-Uri form.
        mUploadMsg5Plus = uploadMsg;
        showOptions();
    }
    private void getIsIdCardAuth() {
        EtcHomeDataUtils.isIdCardAuth(this, new EtcHomeDataUtils.CallBacks() {
            @Override
            public void onSuccess(String nickName) {
                // The callback's string is compared with "true": only that value keeps sharing
                // available, and any other value hides the button and shows the real-name prompt.
                if (nickName.equals("true")) {
                    mShare.setVisibility(View.VISIBLE);
                } else {
                    mShare.setVisibility(View.GONE);
                    CustomDialogs customDialogs = new CustomDialogs(YufuetcBuyCardActivity.this, "温馨提示 !", "您尚未进行实名认证，无法获得邀请好友奖励哦，点击此处进行实名 !", 2, 2);
                    customDialogs.setSeleListener(new CustomDialogs.onDialogClickinstener() {
                        @Override
                        public void onDialogClick(String position) {
                            Log.e("TAG", "Dialog:" + position);
                            // "ok" reports "1" and 110 through CallBackUtils, then calls exitApp;
                            // "no" just closes this screen; any other value does nothing.
                            if (position.equals("ok")) {
                                new CallBackUtils().getBackInter().callBack("1", 110);
                                exitApp();
                            } else if (position.equals("no")) {
                                finish();
                            }

                        }
                    });
                    customDialogs.show();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The return button follows the same goBack path as the back key, while close finishes the
        // screen whatever the history holds.
        if (id == R.id.etc_btn_return) {
            goBack();
        } else if (id == R.id.close) {
            finish();
        } else if (id == R.id.share) {
            // The shared link is built from ConstantsInner.EtcShareUrl with the phone, merNo=008,
            // platform code and isSales, and carries the title and content the page last set.
            ShareUtils.share(this,ConstantsInner.EtcShareUrl+"?loginPhone="+loginPhone+"&merNo=008&platFormCode="+platFromCode+"&isSales="+isSales,mShareTitle,mShareContent);
        }
    }

    /**
     * Creates the image save directory if it does not exist.
     */
    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);
        if(!file.exists()) {
            // mkdirs also creates any missing parent folders of the ImageUtil directory.
            file.mkdirs();
        }
    }
}
