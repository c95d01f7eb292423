/*
 * Matches strings that the platform web-URL pattern accepts in full and parses them into a QrInfo.
 * The QrInfo holds the raw string plus a map of the query parameters; subclasses supply handle.
 */
package com.bratenix.platform.routing.handler;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Patterns;

import com.bratenix.platform.routing.model.QrInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析标准url类型二维码
 */
@SuppressLint("NewApi")
public abstract class UrlQrHandler implements QrHandler {


    /**
     * Private and never reassigned, so parse always fills the parameter map.
     */
    private boolean queryParsingEnabled = true;


    /**
     * 解析URL查询参数
     */
    private void addQueryParams(Uri uri, QrInfo info) {

        Map<String, String> params = new HashMap<>();
        // For a repeated key getQueryParameter returns only the first value, so "?a=1&a=2" stores
        // a→1; the values come back already decoded.
        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }
        info.setParams(params);
    }


    @Override
    public QrInfo parse(String urlStr) {
        try {
            Uri uri = Uri.parse(urlStr);
            QrInfo info = new QrInfo();
            info.setQrString(urlStr);
            if (queryParsingEnabled) {
                addQueryParams(uri, info);
            }
            return info;
        } catch (Exception e) {
            throw new RuntimeException(e);

        }
    }

    @Override
    public boolean match(String urlStr) {
        try {
            // matches requires the whole string to be a URL, so a URL surrounded by other text
            // does not match.
            if (Patterns.WEB_URL.matcher(urlStr).matches()) {
                Uri.parse(urlStr);
                return true;
            }
        } catch (RuntimeException ignored) {
        }
        return false;
    }

}
