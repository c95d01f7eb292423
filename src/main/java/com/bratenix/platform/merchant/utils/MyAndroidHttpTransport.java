/*
 * Replaces HttpTransportSE's connection with a ServiceConnectionSE that has a timeout: 20000 by
 * default, or the value given to the second constructor.
 */
package com.bratenix.platform.merchant.utils;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

public class MyAndroidHttpTransport extends HttpTransportSE {

    private int timeout = 20000;

    public MyAndroidHttpTransport(String url) {
        super(url);
    }

    public MyAndroidHttpTransport(String url, int timeout) {
        super(url);
        this.timeout = timeout;
    }

    /**
     * Ignores its argument and always uses the transport's own url and timeout.
     */
    protected ServiceConnection getServiceConnection(String xxx) throws IOException {
        return new ServiceConnectionSE(this.url, this.timeout);
    }
}
