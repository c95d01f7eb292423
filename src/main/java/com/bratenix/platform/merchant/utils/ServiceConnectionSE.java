/*
 * Each ksoap2 ServiceConnection call is passed straight to one HttpURLConnection. The constructor
 * opens that connection but does not connect it, so the request is only sent once connect or one
 * of the stream methods runs.
 */
package com.bratenix.platform.merchant.utils;

import org.ksoap2.transport.ServiceConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The merchant web service's SOAP connection: an HttpURLConnection whose connect and read
 * timeouts are both the given number of milliseconds.
 */
public class ServiceConnectionSE implements ServiceConnection {

    private HttpURLConnection connection;

    public ServiceConnectionSE(String url, int timeout) throws IOException {
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        this.connection.setUseCaches(false);
        this.connection.setDoOutput(true);
        this.connection.setDoInput(true);
        this.connection.setConnectTimeout(timeout);
        // A timeout of 0 means no limit for either step.
        this.connection.setReadTimeout(timeout);
    }

    @Override
    public void connect() throws IOException {
        this.connection.connect();
    }

    @Override
    public void disconnect() {
        this.connection.disconnect();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        // Request properties and the method have to be set before connect or openOutputStream,
        // because HttpURLConnection refuses header changes once it is connected.
        this.connection.setRequestProperty(key, value);
    }

    @Override
    public void setRequestMethod(String method) throws IOException {
        this.connection.setRequestMethod(method);
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        return this.connection.getOutputStream();
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        // This gives the body of an HTTP error reply, or null when there is none.
        return this.connection.getErrorStream();
    }
}
