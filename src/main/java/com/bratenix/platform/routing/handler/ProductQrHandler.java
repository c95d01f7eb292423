/*
 * Matches only the exact scan host and parses the URL path into a product name and a function
 * name, and the "p" query parameter into a parameter map. The raw string is not stored in the
 * QrInfo. Any failure is rethrown as a RuntimeException, which QrRouter answers by falling back to
 * its default handler.
 */
package com.bratenix.platform.routing.handler;

import android.net.Uri;

import com.bratenix.platform.routing.model.QrInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public abstract class ProductQrHandler implements QrHandler {

    @Override
    public QrInfo parse(String urlStr) {
        try {
            Uri uri = Uri.parse(urlStr);
            QrInfo info = new QrInfo();
            parseProductPath(uri, info);
            parseParams(uri, info);
            return info;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void parseParams(Uri uri, QrInfo info) throws UnsupportedEncodingException {
        String qStr = uri.getQueryParameter("p");
        Map<String, String> params = new HashMap<>();
        // The "p" value is URL-decoded again and split on "&"; a piece without exactly one "=" is
        // dropped, so "a=1&b&c=x=y" keeps only a→1. A missing "p" gives null, which makes decode
        // throw and fails the whole parse.
        for (String tuple : URLDecoder.decode(qStr, "UTF-8").split("&")) {
            String[] pair = tuple.split("=");
            if (pair.length == 2) {
                params.put(pair[0].trim(), pair[1].trim());
            }
        }
        info.setParams(params);
    }

    private void parseProductPath(Uri uri, QrInfo info) {
        String path = uri.getPath();
        int last = path.lastIndexOf("/");
        // Takes the text between the leading slash and the last slash, so for "/shop-pay/123" this
        // is "shop-pay", giving product "shop" and function "pay". A path whose only slash is the
        // first one, or a segment with no second dash-separated part, throws.
        final String pathSegment = path.substring(1, last);
        String[] parts = pathSegment.split("-");
        info.setProductName(parts[0]);
        info.setFunctionName(parts[1]);
    }

    @Override
    public boolean match(String urlStr) {
        try {
            String host = Uri.parse(urlStr).getHost();
            return "scan.brand-site-cn.example".equals(host);

        } catch (RuntimeException ignored) {
        }
        return false;
    }
}
