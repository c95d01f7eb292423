package com.bratenix.callback;

/**
 * Result of one AccountApi form post: the raw response body, or the exception that ended the call.
 */
public interface ResponseListener {

    void onSuccess(String response);

    void onFailure(Exception e);
}
