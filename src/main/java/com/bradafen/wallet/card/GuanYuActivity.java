/*
 * Shows the about screen: the app version name in a text view, and an about page loaded in a
 * WebView with JavaScript enabled and the version passed as a query parameter. The return button
 * and the back key both close the screen through mfinish.
 */
package com.bradafen.wallet.card;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;

/*关于微钱包*/
public class GuanYuActivity extends BaseActivity implements View.OnClickListener {
    private View backBtn;                        //返回按钮
    private TextView versionText;
    private TextView tvTitle;
    private WebView webView;

    /**
     * Reads versionName for this app's own package from PackageManager. If the package lookup
     * fails it returns the empty string. If versionName is null, string concatenation makes it
     * "null".
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        String packageName = getPackageName();
        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    packageName, 0);
            versionName += packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_activity_guanyu);
        tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        backBtn = findViewById(R.id.btn_return);
        versionText=(TextView) findViewById(R.id.version_TV);
        tvTitle.setText("关于");
        backBtn.setOnClickListener(this);
        versionText.setText("版本号"+getVersionName());
        webView = (WebView) findViewById(R.id.webView);
        webView.setVerticalScrollbarOverlay(true);
        WebSettings webSettings = webView.getSettings();

        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);

        //设置字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // getVersionName is called a second time here, so the page receives the same value the
        // text view shows.
        webView.loadUrl("http://static.example/xy/wallet/androidabout.html?version=" + getVersionName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling never runs
        // after mfinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
