/*
 * Shows the text passed in the "msg" extra under the title "电子卡" and keeps the "qufen" extra. The
 * screen closes through the return button or the back key.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;

public class FKKongTaiCardActivity extends BaseActivity implements View.OnClickListener{
	
	
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.kongtai_msg)
	private TextView kongtaiMsg;
	
	/**
	 * Holds the "qufen" extra as given, or null when the extra is absent.
	 */
	String qufen;

	private void initIntent(){
		Intent intent = getIntent();
		
		qufen = intent.getStringExtra("qufen");
		kongtaiMsg.setText(intent.getStringExtra("msg"));
		
		tvTitle.setText("电子卡");
		
	}
	

	@Override
	@OnClick(R.id.btn_return)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				mfinish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_payment_dianzika_kongtai);
		// The injection must come before tvTitle and kongtaiMsg are used, because those fields are
		// null until it runs.
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		
		initIntent();
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen through mfinish and consumes the event, so the default
		// back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
