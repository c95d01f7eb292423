/*
 * Settings screen with about and feedback entries, each opening its own activity; the back button
 * and the back key both close it through mfinish.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;

/**
 * 设置
 */
public class FankuiSetttingsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tvTitle;
	private View backButton;
	private View aboutView;
	private View feedbackView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_settings);
		tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
		backButton = findViewById(R.id.btn_return);
		aboutView = findViewById(R.id.guanyu_RL);
		feedbackView = findViewById(R.id.fankui_RL);

		tvTitle.setText("设置");

		backButton.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			mfinish();
			break;
		case R.id.guanyu_RL:
			openActivity(GuanYuActivity.class);
			break;
		case R.id.fankui_RL:
			openActivity(CommentsAndFeedbackActivity.class);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so that only mfinish runs and not the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
