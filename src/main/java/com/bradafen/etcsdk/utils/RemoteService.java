package com.bradafen.etcsdk.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.URLData;
import com.bradafen.common.encrypt.NetProtocolServerCodec;
import com.bradafen.common.encrypt.WalletEncryptUtils;
import com.bradafen.common.net.DefaultThreadPool;
import com.bradafen.common.net.HttpRequest;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.common.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the ETC screens' requests. Lazy singleton; getInstance also creates the shared Gson.
 */
public class RemoteService {

    private static RemoteService service = null;
    private static Gson gson = null;

    private RemoteService() {
    }

    public static synchronized RemoteService getInstance() {
        if (service == null) {
            service = new RemoteService();
        }
        if (gson == null) {
            gson = new Gson();
        }
        return service;
    }

    /**
     * Encrypts obj as JSON with a symmetric key, and the key with the server's RSA certificate.
     * An empty etcKey means a fresh key from getMyprivateKeyEtc. The key is kept in HttpRequest.KEY
     * for the reply. Returns the two form fields "enc" and "data", in that order.
     */
    public List<RequestParameter> getEncString(Context rcontext, Object obj, String etcKey) {
        if ("".equals(etcKey)) {
            etcKey = ETCSDKUtils.getMyprivateKeyEtc();
        }
        HttpRequest.KEY = etcKey;

        List<RequestParameter> rparam = new ArrayList<>();
        String enc = null;
        String data = null;
        try {
            if (!NetAddressURL.RELEASE) {
                enc = NetProtocolServerCodec.encryptRsaKey(etcKey.getBytes(), rcontext.getClass().getClassLoader().getResourceAsStream("assets/debug/public-rsa.cer"));
            } else {
                enc = NetProtocolServerCodec.encryptRsaKey(etcKey.getBytes(), rcontext.getClass().getClassLoader().getResourceAsStream("assets/release/public-rsa.cer"));
            }
            data = NetProtocolServerCodec.encryptToBase64(gson.toJson(obj), etcKey, "utf-8");
        } catch (Exception e) {
            // On failure both fields are still sent, empty.
            LogUtils.e("TAG", "getEncString " + e);
        }
        rparam.add(new RequestParameter("enc", enc));
        rparam.add(new RequestParameter("data", data));
        return rparam;
    }

    /**
     * Posts the encrypted form to url on the shared pool; the result reaches callback on the main
     * thread.
     */
    public void invoke(BaseActivity baseActivity, String url, List<RequestParameter> param, RequestCallback callback) {
        URLData urlData = new URLData();
        urlData.setUrl(url);
        LogUtils.e("TAG", "etc url=" + urlData.getUrl());
        urlData.setWallet(false);
        urlData.setNetType("post");
        HttpRequest request = baseActivity.getRequestManager().createRequest(urlData, param, callback);
        DefaultThreadPool.getInstance().execute(request);
    }

    /**
     * Posts a wallet order request (the JSON of a *.Req bean) to the pay SDK address, encoded by
     * WalletEncryptUtils.
     */
    public void invoke(String etcServerData, BaseActivity baseActivity, RequestCallback callback) {
        URLData urlData = new URLData();
        urlData.setEncryptJson(WalletEncryptUtils.encode(etcServerData));
        urlData.setUrl(NetAddressURL.PAY_SDK_ADDRESS);
        LogUtils.i("TAG", "url=" + urlData.getUrl());
        urlData.setWallet(true);
        urlData.setNetType("post");
        HttpRequest request = baseActivity.getRequestManager().createRequest(urlData, callback);
        DefaultThreadPool.getInstance().execute(request);
    }
}
