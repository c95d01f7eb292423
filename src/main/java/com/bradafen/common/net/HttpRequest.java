/*
 * Sends one request and routes its reply. run builds a GET, a form POST or a JSON POST and
 * executes it on the shared client, then posts the reply text to the main thread. There dispatch
 * picks wallet or plain parsing and calls the RequestCallback. A failed call, a non-2xx status or
 * an unreadable reply all end in onFail; cancelling only stops delivery, and the HTTP call itself
 * still runs.
 */
package com.bradafen.common.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.common.bean.URLData;
import com.bradafen.common.encrypt.WalletEncryptUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One HTTP request built by RequestManager and run on DefaultThreadPool. The outcome is posted
 * to the RequestCallback on the main thread, unless the request was cancelled meanwhile.
 */
public class HttpRequest implements Runnable {

    /** Symmetric key of the last encrypted ETC / transit request (set by RemoteService). */
    public static String KEY;

    private static final String TAG = "HttpRequest";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves all requests, so the timeouts set once in the static block apply to every
     * call.
     */
    private static final OkHttpClient client = new OkHttpClient();

    static {
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);
    }

    private final URLData urlData;
    private final List<RequestParameter> params;
    private final RequestCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so a cancel from another thread is seen when the delivery runnable checks it.
     */
    private volatile boolean cancelled = false;

    public HttpRequest(URLData urlData, List<RequestParameter> params, RequestCallback callback) {
        this.urlData = urlData;
        this.params = params;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        String reply = null;
        try {
            Request.Builder builder = new Request.Builder().url(urlData.getUrl());
            // GET ignores params and the JSON body. A non-null params list makes a form POST even
            // for wallet requests, and only otherwise is encryptJson posted, with null sent as
            // empty.
            if ("get".equalsIgnoreCase(urlData.getNetType())) {
                builder.get();
            } else if (params != null) {
                FormEncodingBuilder form = new FormEncodingBuilder();
                for (RequestParameter p : params) {
                    form.add(p.getName(), p.getValue() == null ? "" : p.getValue());
                }
                builder.post(form.build());
            } else {
                String body = urlData.getEncryptJson() == null ? "" : urlData.getEncryptJson();
                builder.post(RequestBody.create(JSON, body));
            }
            Response response = client.newCall(builder.build()).execute();
            if (response.isSuccessful()) {
                reply = response.body().string();
            } else {
                // Non-2xx replies are closed unread and leave reply null, which dispatch turns
                // into onFail.
                response.body().close();
            }
        } catch (Exception e) {
            Log.e(TAG, "request failed: " + e);
        }
        final String result = reply;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery time, so a cancel that comes after the
                // response arrived still drops the callback.
                if (!cancelled && callback != null) {
                    dispatch(result);
                }
            }
        });
    }

    private void dispatch(String result) {
        if (TextUtils.isEmpty(result)) {
            callback.onFail("网络异常,请稍后重试");
            return;
        }
        try {
            if (urlData.isWallet()) {
                dispatchWallet(result);
            } else {
                dispatchPlain(result);
            }
        } catch (Exception e) {
            Log.e(TAG, "bad reply: " + e);
            callback.onFail("网络异常,请稍后重试");
        }
    }

    /** Wallet replies: "1..." is an encoded success payload, otherwise "x|code|base64 desc". */
    private void dispatchWallet(String result) throws Exception {
        // Plain JSON is read only when encrypt is false; then a missing respCode or "0000000"
        // counts as success and the raw JSON is passed on.
        if (!urlData.isEncrypt() && result.trim().startsWith("{")) {
            JsonObject obj = new JsonParser().parse(result).getAsJsonObject();
            String code = obj.has("respCode") ? obj.get("respCode").getAsString() : null;
            if (code == null || "0000000".equals(code)) {
                callback.onSuccess(result);
            } else {
                String desc = obj.has("respDesc") ? obj.get("respDesc").getAsString() : "";
                callback.onErrorMsg(desc, code);
            }
        } else if (result.startsWith("1")) {
            callback.onSuccess(WalletEncryptUtils.decode(result));
        } else {
            // A reply "0|E01|" followed by Base64 text gives code E01 and the decoded text as the
            // message; a reply with fewer than three fields throws and ends in onFail.
            String[] parts = result.split("\\|");
            String code = parts[1];
            String desc = new String(Base64.decode(parts[2], Base64.DEFAULT));
            callback.onErrorMsg(desc, code);
        }
    }

    /** ETC / transit replies are JSON with retCode "0000" on success. */
    private void dispatchPlain(String result) {
        ResponseBean bean = new Gson().fromJson(result, ResponseBean.class);
        // A null bean or a missing retCode counts as success; retCode "0001" goes to onError with
        // the parsed bean.
        if (bean == null || bean.getRetCode() == null || "0000".equals(bean.getRetCode())) {
            callback.onSuccess(result);
        } else {
            callback.onError(bean);
        }
    }
}
