/*
 * Posts one encoded request to AppConfig.serverUrl on a background thread and routes the reply to
 * a ResultView on the UI thread. doInBackground passes params[0] to sendRequest, and onPostExecute
 * gives the raw reply to handleResult. Replies also set static AppConfig fields. Code "0010033"
 * goes to a PasswordErrorView built on the activity instead of the given view.
 */
package com.bradafen.wallet.http;

import android.os.AsyncTask;
import android.util.Base64;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.bradafen.common.encrypt.WalletEncryptUtils;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.PasswordErrorView;
import com.bradafen.wallet.callback.ResultView;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.LogUtils2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class EncryptedHttpTask extends AsyncTask {
	private static String TAG = "TAG";
	public static final MediaType jsonMediaType = MediaType
			.parse("application/json; charset=utf-8");

	private OkHttpClient httpClient = new OkHttpClient();
	private ResultView resultView;
	private BaseActivity activity;

	public EncryptedHttpTask(BaseActivity activity, ResultView resultView) {
		this.resultView = resultView;
		this.activity = activity;
	}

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
		// Only params[0] is read. It must be a String, or the cast fails before any request is
		// made.
		return sendRequest((String) params[0]);
	}

	/**
	 * 处理请求结果
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		// sendRequest returns null after an IOException, any other exception or a non-2xx status.
		// All of these reach "网络异常,请稍后再试" (network error, try again later).
		if (null == result || result.length() == 0) {
			AppConfig.respCode = "zhangsan2";
			resultView.setNoData("网络异常,请稍后再试");
		} else if (result.equals("1")) {
			AppConfig.respCode = "zhangsan1";
			resultView.setConnectDesc("订单已提交，请等待推送通知");
		} else {
			// The first character picks the format. A leading "1" means the whole reply goes to
			// WalletEncryptUtils.decode. Any other reply is split on "|", with the code at index 1
			// and a Base64 description at index 2. A reply that cannot be read (fewer fields, bad
			// encoding) is reported through setNoData; an exception from a view callback is not.
			String key = result.substring(0, 1);
			String respdesc;
			String respcode;
			boolean delivered = false;
			try {
				if (key.equals("1")) {
					String str = WalletEncryptUtils.decode(result);
					LogUtils2.i(TAG, "str--->" + str);
					delivered = true;
					resultView.setOKData(str);
				} else {
					// For a reply like "0|5011020|<b64>", index 1 gives "5011020", and index 2 is
					// Base64-decoded and read with the default charset.
					respcode = new String(result.split("\\|")[1]);
					respdesc = new String(Base64.decode(result.split("\\|")[2],
							Base64.DEFAULT));
					AppConfig.respCode = respcode;
					AppConfig.respDesc = respdesc;
					// FKErrorDialogActivity shows the reply under these names.
					AppConfig.errorCode = respcode;
					AppConfig.errorMessage = respdesc;
					delivered = true;
					// This code never reaches resultView. The caller's progress dialog is still
					// closed, because PasswordErrorView dismisses it on this same activity.
					if ("0010033".equals(respcode)) {
						PasswordErrorView view = new PasswordErrorView(activity);
						view.setErrorData(respdesc, respcode);
					} else {
						resultView.setErrorData(respdesc, respcode);
					}
					LogUtils2.e(TAG, TAG + "respdesc--->" + respdesc
							+ "respcode" + "" + respcode);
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
	 * 发送请求 ，返回服务端原文
	 */
	protected String sendRequest(String... params) {
		String jsonRst = null;
		try {
			httpClient.setConnectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
			httpClient.setReadTimeout(60 * 1000, TimeUnit.MILLISECONDS);
			httpClient.setWriteTimeout(60 * 1000, TimeUnit.MILLISECONDS);
			LogUtils2.e("error", "params[0]" + params[0]);
			String jsonRequest = WalletEncryptUtils.encode(params[0]);
			RequestBody body = RequestBody.create(jsonMediaType, jsonRequest);
			Request.Builder builder = new Request.Builder();
			builder.url(AppConfig.serverUrl);
			builder.post(body);
			// The userId header is added only once AppConfig.userId is set; until then requests go
			// without it.
			if (AppConfig.userId != null) {
				builder.addHeader("userId", AppConfig.userId);
			}
			Response response = httpClient.newCall(builder.build()).execute();
			if (response.isSuccessful()) {
				jsonRst = response.body().string();
			} else {
				// A non-2xx body is closed and dropped, so null is returned and handleResult
				// reports no data.
				response.body().close();
			}
		} catch (IOException e) {
			// 请求失败时返回null
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonRst;
	}
}
