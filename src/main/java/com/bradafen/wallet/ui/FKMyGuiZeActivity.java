/*
 * Shows the commission rules menu. Two images open FKMyJiangLiGuiZeActivity with "tag" set to
 * "card" or "etc", and the return button closes the screen.
 */
package com.bradafen.wallet.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.etcsdk.R;
import com.bradafen.wallet.base.BaseActivity;

// 福卡规则界面
public class FKMyGuiZeActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	/**
	 * One bundle is reused for every click. Writing "tag" again replaces the earlier value, so
	 * each launch carries only the latest choice.
	 */
	private Bundle bundle = new Bundle();

	@Override
	@OnClick({ com.android.yufuec.R.id.btn_return, com.android.yufuec.R.id.xyktgimg, com.android.yufuec.R.id.etcfyimg })
	public void onClick(View v) {
		switch (v.getId()) {
		case com.android.yufuec.R.id.btn_return:
			finish();
			break;
		case com.android.yufuec.R.id.xyktgimg:
			bundle.putSerializable("tag", "card");
			openActivity(FKMyJiangLiGuiZeActivity.class, bundle);
			break;
		case com.android.yufuec.R.id.etcfyimg:
			bundle.putSerializable("tag", "etc");
			openActivity(FKMyJiangLiGuiZeActivity.class, bundle);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.android.yufuec.R.layout.f_wallet_myguize);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("返佣规则");
	}

}
