/*
 * A menu for the co-branded card area, where each entry opens FKProtocolActivity with a URL and a
 * title. The URLs come from NetAddressURL constants with the logged-in phone number appended as a
 * mobile query parameter; the invite entry also passes share text and isShare true.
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
 * 联名卡专区
 */
public class FKLianMingkaActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	@Override
	@OnClick({com.android.yufuec.R.id.btn_return,com.android.yufuec.R.id.lmksqrela,com.android.yufuec.R.id.jdcxrela,com.android.yufuec.R.id.yqhyrela})
	public void onClick(View v){
		// One Intent variable serves all cases; the return case never creates one and ends the
		// screen with plain finish().
		Intent intent = null;
		switch (v.getId()) {
			case com.android.yufuec.R.id.btn_return:
				this.finish();
				break;
			case com.android.yufuec.R.id.lmksqrela://联名卡申请
				intent = new Intent(this, FKProtocolActivity.class);
				// The phone number is appended to the query exactly as getLoginPhoneNumbers
				// returns it.
				intent.putExtra("url", NetAddressURL.LMKSQ_ADDRESS+"?mobile="+getLoginPhoneNumbers());
				intent.putExtra("title","联名卡申请");
				startActivity(intent);
				break;
			case com.android.yufuec.R.id.jdcxrela://申请卡进度查询
				intent = new Intent(this, FKProtocolActivity.class);
				intent.putExtra("url", NetAddressURL.SQKJD_ADDRESS+"?mobile="+getLoginPhoneNumbers());
				intent.putExtra("title","申请卡进度查询");
				startActivity(intent);
				break;
			case com.android.yufuec.R.id.yqhyrela://邀请好友
				intent = new Intent(this, FKProtocolActivity.class);
				intent.putExtra("url", NetAddressURL.YQHY_ADDRESS+"?mobile="+getLoginPhoneNumbers());
				intent.putExtra("title","联名卡申请邀请好友");
				intent.putExtra("content","邀请好友,奖励多多");
				// Only this entry sets content and isShare, so the other two entries reach the
				// protocol screen without share text or a share flag.
				intent.putExtra("isShare",true);
				startActivity(intent);
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.android.yufuec.R.layout.f_wallet_lianmingka);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("联名卡专区");
	}
}
