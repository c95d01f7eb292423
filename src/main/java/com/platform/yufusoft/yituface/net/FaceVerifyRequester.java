/*
 * Sends a face-verification request on a background thread and hands the response to the caller's
 * callback. The endpoint URL is built from a shared base address with the caller's API path
 * appended. The HTTP request is created through the liveness activity's request manager. The
 * shared thread pool runs it, so the call returns before any response arrives.
 */
package com.platform.yufusoft.yituface.net;

import com.cytalin.libcommon.utility.LogUtil;
import com.platform.yufusoft.yituface.liveness.SampleLivenessActivity;
import com.bradafen.common.bean.URLData;
import com.bradafen.common.net.DefaultThreadPool;
import com.bradafen.common.net.HttpRequest;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.common.net.RequestCallback;

public class FaceVerifyRequester {

    private FaceVerifyRequester() {
    }

    /**
     * Created lazily by getInstance. The synchronized modifier makes concurrent first calls share
     * one instance.
     */
    private static FaceVerifyRequester instance = null;

    /**
     * 单例模式
     */
    public static synchronized FaceVerifyRequester getInstance() {
        if (instance == null) {
            instance = new FaceVerifyRequester();
        }
        return instance;
    }

    public void requestFaceVerify(String encryptJson,
                                  SampleLivenessActivity activity,
                                  RequestCallback callback,
                                  String faceApiPath) {

        URLData urlData = new URLData();
        urlData.setEncryptJson(encryptJson);
        // For example, a faceApiPath of "verify" yields the base address, then "/metwallet", then
        // the static web segment, then "/face/verify".
        urlData.setUrl(NetAddressURL.IP_JSON_ADDRESS + "/metwallet" + NetAddressURL.STATIC_WEB + "/face/" + faceApiPath);
        LogUtil.info("TAG", "url=" + urlData.getUrl());
        urlData.setWallet(true);
        urlData.setEncrypt(false);
        urlData.setNetType("post");

        // Because the request comes from the activity's request manager, an activity must be
        // passed in even though only its manager is used.
        HttpRequest request = activity.getRequestManager().createRequest(urlData, callback);
        DefaultThreadPool.getInstance().execute(request);

    }

}
