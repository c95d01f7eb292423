package com.bradafen.common.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that keeps navigation inside the WebView: plain links load in place.
 */
public class ReWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
