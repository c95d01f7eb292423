/*
 * Sends wallet JSON requests. sendRequest encodes the JSON with WalletEncryptUtils and wraps it in
 * a POST URLData aimed at the wallet index endpoint. The calling activity's request manager then
 * builds an HttpRequest bound to the callback, and the shared DefaultThreadPool executes it.
 * getInstance lazily creates the singleton along with its codec and Gson fields under the class
 * lock.
 */
package com.bradafen.baselib.util;

import com.google.gson.Gson;
import com.bradafen.baselib.base.BaseActivity;
import com.bradafen.common.bean.URLData;
import com.bradafen.common.encrypt.NetProtocolServerCodec;
import com.bradafen.common.encrypt.WalletEncryptUtils;
import com.bradafen.common.net.DefaultThreadPool;
import com.bradafen.common.net.HttpRequest;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.common.net.RequestCallback;

/**
 * <p>类描述: 请求管理</p>
 *
 */
public class JsonRequestManager {
    private static JsonRequestManager instance = null;
    private static NetProtocolServerCodec codec ;
    private static Gson gson=null;
    private JsonRequestManager() {}

    /*
     * 获得单例实例
     */
    public static synchronized JsonRequestManager getInstance() {
        // Because the method is synchronized, concurrent first calls still create only one
        // instance.
        if (instance == null) {
            instance = new JsonRequestManager();
        }
        if (codec == null) {
            codec = new NetProtocolServerCodec();
        }
        if(gson==null){
            gson=new Gson();
        }

        return instance;
    }

    /**
     * 通用请求
     * @param jsondata 请求json参数
     */
    public void sendRequest(String jsondata,BaseActivity baseActivity,RequestCallback callback) {
        URLData data = new URLData();
        String jsonEncode = WalletEncryptUtils.encode(jsondata);
        data.setEncryptJson(jsonEncode);
        // This is the same address as AppConfig.serverUrl, rebuilt on every request from the
        // NetAddressURL constants.
        data.setUrl(NetAddressURL.IP_JSON_ADDRESS+"/metwallet"+NetAddressURL.STATIC_WEB+"/index/json");
        data.setWallet(true);
        data.setNetType("post");
        HttpRequest requestManager = baseActivity.getRequestManager().createRequest(data, callback);
        DefaultThreadPool.getInstance().execute(requestManager);
    }
}
