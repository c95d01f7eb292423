/*
 * Shows the app version, a share button and a promotion QR code. When online, fetchQrCode posts
 * the login phone number to GET_CODE_URL. A reply with return code "0000000" is cached in shared
 * preferences under "code"/"codes" and then drawn. Any other code, or a failed request, draws the
 * cached value instead, and offline start-up draws the cached value directly. Every URL goes
 * through appendPhoneParam before the QR code is drawn. The back key and the return button both go
 * through goBack.
 */
package com.bradafen.wallet.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.purchase.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.card.CommentsAndFeedbackActivity;
import com.bradafen.wallet.data.CardDao;
import com.bradafen.wallet.response.entity.GetCodeResponse;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.BarcodeUtils;
import com.bradafen.wallet.utils.CommonUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.utils.ShareUtils;
import com.bradafen.wallet.utils.SharedPrefsUtil;

public class FKMyActivity extends BaseActivity {
	@ViewInject(com.android.yufuec.R.id.tuiguang_code)
	private ImageView promoCodeImage;
	@ViewInject(com.android.yufuec.R.id.codelogo)
	private ImageView codeLogoImage;
	@ViewInject(com.android.yufuec.R.id.tv_versions)
	private TextView versionText;
	@ViewInject(R.id.title_right_bt)
	private ImageView titleRightButton;
	CardDao qrCodeHelper;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;

	/**
	 * Picks the action by view id; ids with no case do nothing.
	 */
	@OnClick({ 2131756198, 2131756204, 2131756194, 2131756197, 2131756605, 2131756609 })
	public void onClick(View v) {
		switch (v.getId()) {
		case com.android.yufuec.R.id.my_yijian:
			openActivity(CommentsAndFeedbackActivity.class);
			break;
		case com.android.yufuec.R.id.my_recommend:
			openActivity(FKMyRecommendActivity.class);
			break;
		case com.android.yufuec.R.id.tel_tv3:
			// The protocol screen gets its page address and title through the "url" and "title"
			// extras.
			Intent intent = new Intent(FKMyActivity.this, FKProtocolActivity.class);
			intent.putExtra("url", AppConfig.PROTOCOL_URL);
			intent.putExtra("title", "华通支付服务协议");
			startActivity(intent);
			break;
		case com.android.yufuec.R.id.btn_return:
			goBack();
			break;
		// The share button in the title bar shares a fixed download link and slogan.
		case R.id.title_right_bt:

			ShareUtils.share(this, "http://download.wallet.example/web/download_app/download_app.html", "福卡改变生活", "下载地址http://download.wallet.example/web/download_app/download_app.html");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.android.yufuec.R.layout.f_wallet_my_layout);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("关于福卡");
		titleRightButton.setImageResource(com.bradafen.etcsdk.R.drawable.share);
		titleRightButton.setVisibility(View.VISIBLE);

		qrCodeHelper = new CardDao(this);
		String versionName = CommonUtils.getVersion(FKMyActivity.this);
		versionText.setText("版本号:" + versionName);

		if (isNetworkConnected(this)) {
			fetchQrCode();
		} else {
			// With no network, the last cached code URL is shown, so the QR code only matches the
			// most recent successful fetch.
			String Urls = appendPhoneParam(SharedPrefsUtil.getString2(FKMyActivity.this, "code", "codes"));
			LogUtils2.e("TAG", "无网络" + Urls);
			showQrCode(Urls);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * If the URL has no "param" in it, the URL-encoded "phone=" plus the trimmed login number is
	 * added directly to the end, with no separator. So the stored URL must already end where the
	 * parameter belongs. url must be non-null.
	 */
	private String appendPhoneParam(String url) {
		if (!url.contains("param")) {
			return url + CommonUtils.getURLencode("phone=" + getLoginPhoneNumbers().trim());
		}
		return url;
	}

	// 根据url生成二维码并添加到Image
	private void showQrCode(String url) {
		// The QR code is made as a 100 dp square converted to pixels for this screen. The logo
		// overlay is shown only after a code has been drawn.
		Bitmap b = BarcodeUtils.createQrCode(url, MoneyUtils.dip2px(FKMyActivity.this, 100.0F), MoneyUtils.dip2px(FKMyActivity.this, 100.0F));
		promoCodeImage.setImageBitmap(b);
		codeLogoImage.setVisibility(View.VISIBLE);
		LogUtils2.e("error", "二维码    " + url);
	}

	/**
	 * Returns to the main screen with "index" 3, then closes this one. The back key and the return
	 * button share this path.
	 */
	private void goBack() {
		Intent intent = new Intent(FKMyActivity.this, FKMainActivity.class);
		intent.putExtra("index", 3);
		startActivity(intent);
		finish();
	}

	/**
	 * 加载二维码的URL地址
	 */
	private void fetchQrCode() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams parmas = new RequestParams();
		parmas.addBodyParameter("phone", getLoginPhoneNumbers());
		// onStart shows the progress dialog; onLoading, onSuccess and onFailure each dismiss it.
		httpUtils.send(HttpRequest.HttpMethod.POST, AppConfig.GET_CODE_URL, parmas, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				LogUtils2.e("error", "onLoading");
				baseDissmissDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				baseDissmissDialog();
				Gson gson = new Gson();
				LogUtils2.e("error", response.result);
				GetCodeResponse resultResponse = gson.fromJson(response.result, GetCodeResponse.class);
				// Return code "0000000" counts as success. The reply must have a head, or this
				// check throws.
				if (resultResponse.getHead().getRetCode().equals("0000000")) {
					// The code is cached before it is drawn, so later offline or failed loads
					// reuse the latest good value.
					SharedPrefsUtil.putString(FKMyActivity.this, "code", "codes", resultResponse.getBody());
					String Urls = appendPhoneParam(resultResponse.getBody());
					showQrCode(Urls);
				} else {
					String Urls = appendPhoneParam(SharedPrefsUtil.getString2(FKMyActivity.this, "code", "codes"));
					LogUtils2.i("TAG", "错误码" + resultResponse.getHead().getRetCode()+"地址"+Urls);
					showQrCode(Urls);
				}
			}

			@Override
			public void onStart() {
				LogUtils2.e("error", "onStart");
				baseShowDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils2.e("error", "onFailure    " + msg);
				baseDissmissDialog();
				// A failed request falls back to the cached code, the same as a non-success reply.
				String Urls = appendPhoneParam(SharedPrefsUtil.getString2(FKMyActivity.this, "code", "codes"));
				showQrCode(Urls);
			}
		});
	}
}
