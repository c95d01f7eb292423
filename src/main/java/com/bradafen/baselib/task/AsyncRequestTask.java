package com.bradafen.baselib.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.bradafen.baselib.callback.ResultCallback;
import com.bradafen.baselib.util.AppConfig;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.common.encrypt.WalletEncryptUtils;

import java.util.concurrent.TimeUnit;

/**
 * Posts one JSON request (params[0]) to the wallet server (AppConfig.serverUrl) and reports the
 * reply to the callback on the UI thread: an encoded reply starting with "1" is decoded and goes
 * to setOKData; "x|code|base64 desc" goes to setErrorData(desc, code); no reply goes to
 * setNoData, and the reply "1" alone to setConnectDesc.
 */
public class AsyncRequestTask extends AsyncTask<String, Void, String> {

	public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

	private final OkHttpClient httpClient = new OkHttpClient();
	private final ResultCallback callback;

	public AsyncRequestTask(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		String jsonRst = null;
		try {
			httpClient.setConnectTimeout(60, TimeUnit.SECONDS);
			httpClient.setReadTimeout(60, TimeUnit.SECONDS);
			httpClient.setWriteTimeout(60, TimeUnit.SECONDS);
			String jsonRequest = WalletEncryptUtils.encode(params[0]);
			RequestBody body = RequestBody.create(jsonMediaType, jsonRequest);
			Request request = new Request.Builder().url(AppConfig.serverUrl).post(body).build();
			Response response = httpClient.newCall(request).execute();
			if (response.isSuccessful()) {
				jsonRst = response.body().string();
			} else {
				response.body().close();
			}
		} catch (Exception e) {
			AppLogger.error("AsyncRequestTask", "request failed " + e);
		}
		return jsonRst;
	}

	@Override
	protected void onPostExecute(String result) {
		if (TextUtils.isEmpty(result)) {
			callback.setNoData("网络异常,请稍后再试");
		} else if (result.equals("1")) {
			callback.setConnectDesc("网络超时 ,请稍后重试");
		} else {
			try {
				if (result.startsWith("1")) {
					callback.setOKData(WalletEncryptUtils.decode(result));
				} else {
					String respcode = result.split("\\|")[1];
					String respdesc = new String(Base64.decode(result.split("\\|")[2], Base64.DEFAULT));
					// The error screen (FCErrorDialogActivity) reads the code and text from AppConfig.
					AppConfig.sessionToken = respcode;
					AppConfig.userId = respdesc;
					callback.setErrorData(respdesc, respcode);
				}
			} catch (Exception e) {
				AppLogger.error("AsyncRequestTask", "bad reply " + e);
				callback.setNoData("网络异常,请稍后再试");
			}
		}
	}
}
