/*
 * Matches strings whose lowercased host is the brand domain or any subdomain of it, and parses
 * them into a QrInfo that carries only the raw string; subclasses supply handle.
 */
package com.bratenix.platform.routing.handler;

import android.net.Uri;

import com.bratenix.platform.routing.model.QrInfo;

import java.util.Locale;

public abstract class HostQrHandler implements QrHandler {


    @Override
    public QrInfo parse(String urlStr) {
        try {
            QrInfo info = new QrInfo();
            info.setQrString(urlStr);
            return info;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean match(String urlStr) {
        try {
            // A string with no host gives null here, so toLowerCase throws; the catch below turns
            // that into no match.
            String host = Uri.parse(urlStr).getHost().toLowerCase(Locale.ROOT);
            return host.equals("brand-site.example") || host.endsWith(".brand-site.example");

        } catch (RuntimeException ignored) {

        }
        return false;
    }
}
