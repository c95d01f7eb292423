/*
 * Business-center screen whose two action buttons open the same web container,
 * FKEtcBuyCardActivity, on pages of the ETC host, and whose return button closes the screen. Both
 * page URLs use the login phone number as both the login phone and the extend phone, with merNo
 * 009. The buy-card launch passes loadFlags 1 and also sets isDiTui. The order-query launch passes
 * loadFlags 2 and another page and title.
 */
package com.bradafen.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.etcsdk.R;
import com.bradafen.wallet.base.BaseActivity;

/**
 * @FileName: BusinessCenterActivity.java
 * @Description:  业务中心界面
 */
public class BusinessCenterActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.tv_title)
	private TextView mTitle;

	/**
	 * ViewUtils.inject binds these three view ids to this method through the annotation. No
	 * setOnClickListener call is needed, but clicks do nothing until inject has run.
	 */
	@OnClick({com.android.yufuec.R.id.btn_return,com.android.yufuec.R.id.etc_buy_card,com.android.yufuec.R.id.order_query})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.android.yufuec.R.id.etc_buy_card:
			Intent intent = new Intent(this, FKEtcBuyCardActivity.class);
			intent.putExtra("loadFlags", 1);
			intent.putExtra("isDiTui", true);
			intent.putExtra("url", NetAddressURL.ETCBuyHost + "/pages/extendEtc/index.html?merNo=009&loginPhone=" + getLoginPhoneNumbers()
					+ "&extendPhone=" + getLoginPhoneNumbers());
			intent.putExtra("memberId", getLoginUserIds());
			intent.putExtra("isShare", false);
			intent.putExtra("title", "ETC购卡");
			startActivity(intent);
			break;
		case com.android.yufuec.R.id.order_query:
			Intent intent2 = new Intent(this, FKEtcBuyCardActivity.class);
			intent2.putExtra("loadFlags", 2);
			intent2.putExtra("url", NetAddressURL.ETCBuyHost + "/pages/extendEtc/orderList.html?merNo=009&loginPhone=" + getLoginPhoneNumbers()
					+ "&extendPhone=" + getLoginPhoneNumbers());
			intent2.putExtra("memberId", getLoginUserIds());
			intent2.putExtra("isShare", false);
			intent2.putExtra("title", "订单查询");
			startActivity(intent2);
			break;
		case com.android.yufuec.R.id.btn_return:
			mfinish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.android.yufuec.R.layout.activity_business_center);
		// Injection looks views up in the layout just set, so it must follow setContentView.
		// Otherwise mTitle would still be null on the next line.
		ViewUtils.inject(this);
		mTitle.setText("业务中心");
	}

}
