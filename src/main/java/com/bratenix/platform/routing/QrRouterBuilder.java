/*
 * Collects handlers in call order and one default handler through chained calls, then gives both
 * to a new QrRouter. The router keeps this same list object, so handlers added after build also
 * reach it.
 */
package com.bratenix.platform.routing;

import com.bratenix.platform.routing.handler.QrHandler;

import java.util.ArrayList;
import java.util.List;

public class QrRouterBuilder {
    private List<QrHandler> handlers;
    private QrHandler defaultHandler;

    public QrRouterBuilder() {
        handlers = new ArrayList<>();
    }

    public static QrRouterBuilder create() {
        return new QrRouterBuilder();
    }

    public QrRouter build() {
        return new QrRouter(handlers, defaultHandler);
    }

    public QrRouterBuilder addHandler(QrHandler h) {
        handlers.add(h);
        return this;
    }

    public QrRouterBuilder setDefaultHandler(QrHandler h) {
        defaultHandler = h;
        return this;
    }

}
