/*
 * Same request-and-reply flow as EncryptedHttpTask, but bound to an ActivityResultView and holding
 * no activity of its own. doInBackground posts the encoded params[0] through sendRequest.
 * onPostExecute then passes the raw reply to handleResult on the UI thread. Every error code,
 * "0010033" included, goes to the given view. Parsed codes and descriptions are also copied into
 * static AppConfig fields.
 */
package com.bradafen.wallet.http;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.bradafen.common.encrypt.WalletEncryptUtils;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.callback.ResultView;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.LogUtils2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 构造上传参数并请求，配置resultView的执行动作
 */
public class UserHttpTask extends AsyncTask {
	private final String CHARSET = "UTF-8";
	public static final MediaType jsonMediaType = MediaType
			.parse("application/json; charset=utf-8");

	private OkHttpClient httpClient = new OkHttpClient();
	private ResultView resultView;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return sendRequest((String) params[0]);
	}

	/**
	 * Accepts only an ActivityResultView, though the field is typed as the wider ResultView.
	 */
	public UserHttpTask(ActivityResultView resultView) {
		this.resultView = resultView;
	}

	/**
	 * 处理请求结果 调用对应resultView方法
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		// 请求成功：调用resultView.setOKData
		// 请求失败：调用resultView.setErrorData(respdesc,respcode);
		String respdesc;
		String respcode;
		// TextUtils.isEmpty covers both an empty body and null, which sendRequest returns after an
		// exception or a non-2xx status.
		if (TextUtils.isEmpty(result)) {
			resultView.setNoData("网络异常,请稍后再试");
		} else if (result.equals("1")) {
			resultView.setConnectDesc("网络超时 ,请稍后重试");

		} else {
			// This uses the same format as EncryptedHttpTask. A leading "1" means an encoded
			// payload. Otherwise the fields are split on "|", with the code at index 1 and a
			// Base64 description at index 2. Too few fields throw, and the failure is reported
			// through setNoData; an exception from a view callback is not.
			String key = result.substring(0, 1);
			boolean delivered = false;
			try {
				if (key.equals("1")) {
					String str = WalletEncryptUtils.decode(result);
					delivered = true;
					resultView.setOKData(str);
				} else {
					// For "0|5011020|<b64>", index 1 is the code and index 2 is Base64-decoded and
					// read with the default charset. ActivityResultView then ignores "5011020" but
					// still dismisses its dialog.
					respcode = new String(result.split("\\|")[1]);
					respdesc = new String(Base64.decode(result.split("\\|")[2],
							Base64.DEFAULT));
					AppConfig.respCode = respcode;
					AppConfig.respDesc = respdesc;
					// FKErrorDialogActivity shows the reply under these names.
					AppConfig.errorCode = respcode;
					AppConfig.errorMessage = respdesc;
					delivered = true;
					resultView.setErrorData(respdesc, respcode);
					LogUtils2.e("error", "UserHttpAsyncTask---》respdesc--->"
							+ respdesc + "respcode" + "" + respcode);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (!delivered) {
					resultView.setNoData("网络异常,请稍后再试");
				}
			}
		}

	}

	/**
	 * 发送请求 返回服务端原文
	 */
	protected String sendRequest(String... params) {
		String jsonRst = null;
		try {
			// Same 60-second limits as EncryptedHttpTask, given here in seconds.
			httpClient.setConnectTimeout(60, TimeUnit.SECONDS);
			httpClient.setReadTimeout(60, TimeUnit.SECONDS);
			httpClient.setWriteTimeout(60, TimeUnit.SECONDS);
			String jsonRequest = WalletEncryptUtils.encode(params[0]);
			RequestBody body = RequestBody.create(jsonMediaType, jsonRequest);
			Request.Builder builder = new Request.Builder();
			builder.url(AppConfig.serverUrl);
			builder.post(body);
			if (AppConfig.userId != null) {
				builder.addHeader("userId", AppConfig.userId);
			}
			Response response = httpClient.newCall(builder.build()).execute();
			if (response.isSuccessful()) {
				jsonRst = response.body().string();
			} else {
				// A non-2xx body is closed and null is returned, which handleResult turns into the
				// no-data toast.
				response.body().close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonRst;
	}

}
