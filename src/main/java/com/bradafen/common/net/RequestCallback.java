package com.bradafen.common.net;

import com.bradafen.common.bean.ResponseBean;

/**
 * Outcome of one HttpRequest, always delivered on the main thread.
 */
public interface RequestCallback {

    /** The server answered with success; data is the (decoded) reply text. */
    void onSuccess(String data);

    /** The request could not be sent or got no usable answer. */
    void onFail(String msg);

    /** An ETC / transit server answered with a retCode other than "0000". */
    void onError(ResponseBean responseBean);

    /** A wallet server answered with an error code and its description. */
    void onErrorMsg(String msg, String code);
}
