package com.bradafen.common.net;

import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.URLData;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the HttpRequests of one screen and keeps them, so that cancelRequest can drop their
 * callbacks when the screen pauses or goes away.
 */
public class RequestManager {

    private final List<HttpRequest> requests = new ArrayList<HttpRequest>();

    public HttpRequest createRequest(URLData urlData, RequestCallback callback) {
        return createRequest(urlData, null, callback);
    }

    public HttpRequest createRequest(URLData urlData, List<RequestParameter> params, RequestCallback callback) {
        HttpRequest request = new HttpRequest(urlData, params, callback);
        synchronized (requests) {
            requests.add(request);
        }
        return request;
    }

    public void cancelRequest() {
        synchronized (requests) {
            for (HttpRequest request : requests) {
                request.cancel();
            }
            requests.clear();
        }
    }
}
