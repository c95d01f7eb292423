/*
 * Defines the calls QrRouter makes for each string: match to claim it, then parse into a QrInfo,
 * then handle that result.
 */
package com.bratenix.platform.routing.handler;

import com.bratenix.platform.routing.model.QrInfo;

/**
 * 二维码处理接口
 */
public interface QrHandler {


    /**
     * 解析二维码字符串
     */
    QrInfo parse(String url);

    /**
     * 处理二维码
     *
     * @param info
     */
    void handle(QrInfo info);

    boolean match(String url);


}
