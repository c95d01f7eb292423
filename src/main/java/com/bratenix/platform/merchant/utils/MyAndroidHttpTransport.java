package com.bratenix.platform.merchant.utils;

import java.io.IOException;

import org.d.b.a_2;
import org.d.b.b_2;

public class MyAndroidHttpTransport extends a_2 {

    private int timeout = 1000;

    public MyAndroidHttpTransport(String url) {
        super(url);
    }

    public MyAndroidHttpTransport(String url, int timeout) {
        super(url);
        this.timeout = timeout;
    }

    protected b_2 getServiceConnection(String xxx) throws IOException {
        return new ServiceConnectionSE(this.url, this.timeout);
    }
}
