/*
 * Builds encrypted request parameters and queues POST requests for the app's activities.
 * getInstance lazily creates the single service along with the shared codec and Gson, under a
 * class lock so concurrent first calls create only one of each. getEncString encrypts the key with
 * a bundled certificate and encrypts the JSON body with that key, storing the key on HttpRequest
 * as a side effect. invoke and invokeOrder wrap the URL in URLData, get an HttpRequest from the
 * activity's request manager and run it on DefaultThreadPool; results come back through the
 * RequestCallback.
 */
package com.bradafen.yufunfc_uim.model.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.URLData;
import com.bradafen.common.encrypt.NetProtocolServerCodec;
import com.bradafen.common.encrypt.WalletEncryptUtils;
import com.bradafen.common.net.DefaultThreadPool;
import com.bradafen.common.net.HttpRequest;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.common.net.RequestCallback;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.yufunfc_uim.base.LibBaseActivity;
import com.bradafen.etcsdk.utils.ETCSDKUtils;

import java.util.ArrayList;
import java.util.List;

public class RemoteService {

    private static RemoteService service = null;
    private static NetProtocolServerCodec codec = null;
    private static Gson gson = null;

    private RemoteService() {
    }

    public static synchronized RemoteService getInstance() {
        if (service == null) {
            service = new RemoteService();
        }
        if (codec == null) {
            codec = new NetProtocolServerCodec();
        }
        if (gson == null) {
            gson = new Gson();
        }
        return service;
    }


    public List<RequestParameter> getEncString(Context rcontext, Object obj, String etcKey){
        // An empty etcKey is replaced by the key from ETCSDKUtils. Either way, the chosen key is
        // stored in the static HttpRequest.KEY, which every later request shares.
        if(etcKey.equals("")){
            etcKey=ETCSDKUtils.getMyprivateKeyEtc();
            HttpRequest.KEY = etcKey;
        }else{
            HttpRequest.KEY = etcKey;
        }

        List<RequestParameter> rparam = new ArrayList<>();
        String enc = null;
        String data = null;
        try {
            // The debug or release certificate is read from the classpath, depending on
            // NetAddressURL.RELEASE.
            if (!NetAddressURL.RELEASE) {
                enc = NetProtocolServerCodec.encryptRsaKey(etcKey.getBytes(), rcontext.getClass().getClassLoader().getResourceAsStream("assets/debug/public-rsa.cer"));
            } else {
                enc = NetProtocolServerCodec.encryptRsaKey(etcKey.getBytes(), rcontext.getClass().getClassLoader().getResourceAsStream("assets/release/public-rsa.cer"));
            }
            data = NetProtocolServerCodec.encryptToBase64( gson.toJson(obj), etcKey, "utf-8");
        } catch (Exception e) {
            // Errors are only printed, so the parameters below may carry a null enc or data.
            e.printStackTrace();
        }
        // Parameters are added in the order enc, then data.
        rparam.add(new RequestParameter("enc", enc));
        rparam.add(new RequestParameter("data", data));
        return rparam;

    }



    public void invoke(BaseActivity baseActivity, String url, List<RequestParameter> param, RequestCallback callback) {
        URLData urlData = new URLData();
        urlData.setUrl(url);
        Log.e("TAG","福卡交通一卡通url="+urlData.getUrl());
        urlData.setWallet(false);
        urlData.setNetType("post");

        HttpRequest request = baseActivity.getRequestManager().createRequest(urlData, param, callback);
        DefaultThreadPool.getInstance().execute(request);
    }

    public void invokeOrder(String etcServerData,LibBaseActivity baseActivity, RequestCallback callback) {
        URLData urlData = new URLData();
        // The order payload is encoded with WalletEncryptUtils and sent as the request's encrypted
        // JSON to PAY_SDK_ADDRESS; unlike invoke, no parameter list is passed.
        urlData.setEncryptJson(WalletEncryptUtils.encode(etcServerData));
        urlData.setUrl(NetAddressURL.PAY_SDK_ADDRESS);
        Log.i("TAG","url="+urlData.getUrl());
        urlData.setWallet(false);
        urlData.setNetType("post");
        HttpRequest request = baseActivity.getRequestManager().createRequest(urlData, callback);
        DefaultThreadPool.getInstance().execute(request);
    }

}
