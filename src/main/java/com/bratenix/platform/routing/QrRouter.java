/*
 * Hands a scanned string to the first handler, in list order, whose match accepts it; that handler
 * then parses and handles the string. When no handler accepts it, or any of these steps throws a
 * RuntimeException, the default handler parses and handles it instead.
 */
package com.bratenix.platform.routing;

import com.bratenix.platform.routing.handler.QrHandler;
import com.bratenix.platform.routing.model.QrInfo;

import java.util.List;

public class QrRouter {

    private List<QrHandler> handlers;
    private QrHandler defaultHandler;

    public QrRouter(List<QrHandler> handlers, QrHandler defaultHandler) {
        this.handlers = handlers;
        this.defaultHandler = defaultHandler;
    }


    public void route(String url) {
        try {
            QrInfo info;
            // Order matters: a handler whose match accepts every string, such as BaseQrHandler's,
            // hides every handler added after it.
            for (QrHandler h : handlers) {
                if (h.match(url)) {
                    info = h.parse(url);
                    h.handle(info);
                    return;
                }
            }

            info = defaultHandler.parse(url);
            defaultHandler.handle(info);
        }catch (RuntimeException e){
            // Also reached when a matched handler's handle throws partway, so the default handler
            // then processes the same string; an exception thrown here leaves route.
            QrInfo info = defaultHandler.parse(url);
            defaultHandler.handle(info);
        }
    }
}
