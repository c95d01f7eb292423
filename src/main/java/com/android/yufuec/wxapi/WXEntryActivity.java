/*
 * Handles callbacks from the WeChat SDK. onCreate registers the app and passes the launching
 * intent to the SDK, and onNewIntent passes later intents the same way; the SDK then calls onReq
 * or onResp. After a successful share with a gift card pending in giftCard (inherited, not
 * declared here), the activity shows a result screen and sends the gift to the server. In every
 * other case it shows a toast and closes.
 */
package com.android.yufuec.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.yufuec.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.GiftCard;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKErrorDialogActivity;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;

	private TextView resultText;
	private TextView titleText;
	private View returnButton;

	/**
	 * Builds a "GiftFukaSign.Req" request from the pending card, the logged-in user's phone
	 * numbers and user id, and posts it as JSON. With no card pending it reports success and
	 * closes.
	 */
	private void sendGiftCard() {
		GiftCard giftcard = new GiftCard("GiftFukaSign.Req");
		if (giftCard != null) {
			giftcard.setCardNo(giftCard.getCardNo());
			giftcard.setGiftphone(getLoginPhoneNumbers());
			giftcard.setIsSendSMS("1");
			giftcard.setNotifyPhone(giftCard.getNotifyPhone());
			giftcard.setUserId(getLoginUser().getUserId());
			giftcard.setOperAmount(giftCard.getOperAmount());
			giftcard.setPayPassword(giftCard.getPayPassword());
			// Each failure callback closes the progress dialog and shows "赠予失败" in resultText.
			// Only setNoData also finishes the activity.
			BaseRequest(gson.toJson(giftcard), new ActivityResultView(this) {

				@Override
				public void setConnectDesc(String desc) {
					baseDissmissDialog();
					showToast(desc);
					resultText.setText("赠予失败");
				}

				@Override
				public void setErrorData(String code, String desc) {
					baseDissmissDialog();
					Intent gotoWanlletError = new Intent(WXEntryActivity.this,
							FKErrorDialogActivity.class);
					startActivity(gotoWanlletError);
					resultText.setText("赠予失败");
				}

				@Override
				public void setNoData(String desc) {
					baseDissmissDialog();
					showToast(desc);
					resultText.setText("赠予失败");
					finish();
				}

				@Override
				public void setOKData(String datas) {
					baseDissmissDialog();
					ResponseBaseEntity baseEntity = gson.fromJson(datas,
							ResponseBaseEntity.class);
					// Only "0000000" counts as success. It clears giftCard so a later successful
					// share does not send the card again. Any other code shows the server's
					// description and leaves the screen open.
					if (baseEntity.getRespCode().equals("0000000")) {
						resultText.setText("赠予成功");
						giftCard = null;
					} else {
						showToast(baseEntity.getRespDesc());
					}

				}
			});
		} else {
			showToast("赠予成功");
			mfinish();
		}

	}

	private void initData() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");

		// Runs after registerApp so the SDK can route the intent to onReq or onResp on this
		// handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		// The result layout is set only when a card is pending. Without one, every callback path
		// just toasts and finishes, so resultText is never used.
		if (giftCard != null) {
			setContentView(R.layout.f_wallet_share2wechat_result);
			resultText = (TextView) findViewById(R.id.result_tv);
			titleText = (TextView) findViewById(R.id.tv_title);
			returnButton = findViewById(R.id.btn_return);
			returnButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			titleText.setVisibility(View.VISIBLE);
			titleText.setText("赠予结果");

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launching one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {
		showToast("返回");
		mfinish();
	}

	@Override
	public void onResp(BaseResp resp) {

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			showToast("分享被拒绝");
			mfinish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			showToast("分享取消");
			mfinish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			// A pending card turns a successful share into a server gift request. Closing is then
			// left to the request callbacks or the return button.
			if (giftCard != null) {
				setTitle("赠予成功");
				sendGiftCard();
			} else {
				showToast("分享成功");
				mfinish();
			}
			break;
		default:
			showToast("返回");
			mfinish();
			break;
		}

	}

}
