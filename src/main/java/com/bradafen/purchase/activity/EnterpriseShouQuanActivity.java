/*
 * Shows an authorization page for an enterprise order, where the user must tick the agreement
 * checkbox before the confirm button sends a wallet authorization request. onCreate inflates the
 * layout and wires the views through init, then initIntent reads the order bean from the launching
 * intent. The checkbox listener keeps isRead in step with the box, and onClick checks it. On a
 * reply whose code is "0000000", the same PreToOrderBean, with its flags updated, is passed on to
 * EnterprisePreOrderTwoActivity and this page closes.
 */
package com.bradafen.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.entity.ResponseBaseEntity;
import com.bradafen.purchase.R;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.util.PurchaseConfig;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.purchase.entity.req.WalletAuthorizeReq;

public class EnterpriseShouQuanActivity extends PubBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private ImageView btnReturn;// 返回按钮
	private TextView tvTitle;

	private Button confirmButton;// 确定按钮
	private CheckBox agreementCheckBox;// 协议勾选框
	private PreToOrderBean preToOrderBean;
	private TextView protocolTextView;// 协议
	/**
	 * Read from the "jiemian" extra only when that extra is present, so it stays null otherwise.
	 */
	String pageType;// 界面来源

	/**
	 * 初始化控件
	 */
	private void init() {
		// Views are looked up by resource name through ResourceUtils, while onClick compares
		// against generated R.id constants, so these names must match those ids.
		tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this, "tv_title"));
		protocolTextView = (TextView) findViewById(ResourceUtils.getViewId(this, "enterprise_sq_tvs2"));
		btnReturn = (ImageView) findViewById(ResourceUtils.getViewId(this, "btn_return"));
		agreementCheckBox = (CheckBox) findViewById(ResourceUtils.getViewId(this, "enterprise_sq_xieyi_cb"));
		confirmButton = (Button) findViewById(ResourceUtils.getViewId(this, "qiyezc_queding"));
		btnReturn.setOnClickListener(this);
		protocolTextView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		agreementCheckBox.setOnCheckedChangeListener(this);
	}

	private void initIntent() {
		// getExtras() must be non-null and carry a PreToOrderBean under "preToOrderBean";
		// requestAuthorization dereferences the bean and its getResponce() without checks.
		preToOrderBean = (PreToOrderBean) getIntent().getExtras().getSerializable("preToOrderBean");
		if (getIntent().hasExtra("jiemian")) {
			pageType = getIntent().getStringExtra("jiemian");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();// 获取视图ID;
		if (id == R.id.enterprise_sq_tvs2) {
			Intent intent = new Intent(EnterpriseShouQuanActivity.this, PurProtocolActivity.class);
			intent.putExtra("url", PurchaseConfig.payProtocolUrl);
			intent.putExtra("title", "支付协议");
			startActivity(intent);
		} else if (id == R.id.btn_return) {
			mfinish();
		} else if (id == R.id.qiyezc_queding) {
			// The flag is set before the agreement check, so it is applied on every confirm tap,
			// even one that is rejected with the toast.
			preToOrderBean.setShowQuan(true);
			if (isRead) {
				requestAuthorization();
			} else {
				showToast("请阅读《福卡服务协议》！");
			}
		}

	}

	/**
	 * Mirrors the agreement checkbox and starts false, so confirming only shows the toast until
	 * the box has been ticked.
	 */
	private boolean isRead = false;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		isRead = isChecked;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "activity_enterprise_shouquan"));
		init();
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("授权登录 ");

		agreementCheckBox.setOnCheckedChangeListener(this);
		// initIntent runs after the views are wired, and the bean is first used on a confirm tap,
		// which cannot happen before onCreate returns.
		initIntent();
	}

	/**
	 * 授权请求
	 */
	private void requestAuthorization() {

		// Company and card user ids come from the response held in the order bean, and the mobile
		// field is filled from PurchaseConfig.walletAddress.
		WalletAuthorizeReq walletAuthorize = new WalletAuthorizeReq(getDeviceId_2(), "WalletAuthorize.Req");

		walletAuthorize.setCompanyId(preToOrderBean.getResponce().getCompanyId());
		walletAuthorize.setCardUserId(preToOrderBean.getResponce().getUserId());
		walletAuthorize.setMobile(PurchaseConfig.walletAddress);

		AppLogger.error("error", "授权请求 --" + gson.toJson(walletAuthorize));

		BaseRequest(gson.toJson(walletAuthorize), new ActivityResultCallback(this) {

			@Override
			public void setOKData(String okStr) {
				// The progress dialog is dismissed before parsing, so it closes whatever the reply
				// holds; a null parse or any other code leaves the page open with no message.
				baseDissmissDialog();
				ResponseBaseEntity resp = gson.fromJson(okStr, ResponseBaseEntity.class);
				if (resp == null) {
					return;
				} else if (resp.getRespCode().equals("0000000")) {
					Intent intent = new Intent(EnterpriseShouQuanActivity.this, EnterprisePreOrderTwoActivity.class);
					// The bean is marked as registered and told not to show the company section
					// before it is handed on, and finish() removes this page so that back does not
					// return to it.
					preToOrderBean.setReg(true);
					preToOrderBean.setShowCompany(false);
					intent.putExtra("preToOrderBean", preToOrderBean);
					startActivity(intent);
					finish();
				}
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true and is routed to mfinish, like the return button;
		// other keys go to the default handling.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mfinish();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

}
