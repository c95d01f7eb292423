/*
 * Gives handlers a default that matches every string and parses it into a QrInfo holding only the
 * raw text; subclasses supply handle.
 */
package com.bratenix.platform.routing.handler;

import com.bratenix.platform.routing.model.QrInfo;

/**
 * 二维码解析器基类
 *
 */

public abstract class BaseQrHandler implements QrHandler {

    @Override
    public QrInfo parse(String url) {
        QrInfo info = new QrInfo();
        info.setQrString(url);
        return info;
    }

    @Override
    public boolean match(String url) {//默认匹配所有URL
        return true;
    }


}
