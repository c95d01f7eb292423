/*
 * A card-wallet menu screen that sets its title and routes taps on three entries to other screens.
 * The two card entries each pass a BuyCardParam marked as coming from the bag, stored in a Bundle
 * under "buyCardParam". The other-bags entry opens its screen with no extras, and both the return
 * button and the hardware back key close through mfinish().
 */
package com.bradafen.wallet.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.etcsdk.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.card.FCCardMannegerNewActivity;
import com.bradafen.wallet.card.FKEntityCardActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;

public class FKFukaBagActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@Override
	@OnClick({com.android.yufuec.R.id.btn_return,com.android.yufuec.R.id.entity_card_layout,com.android.yufuec.R.id.xunika_layout,com.android.yufuec.R.id.ohter_card_layout})
	public void onClick(View v) {
		// A fresh parameter object and bundle are built on every click, so no settings carry over
		// between taps; the other-bags and return cases leave them unused.
		BuyCardParam param = new BuyCardParam();
		Bundle bundle = new  Bundle();
		switch (v.getId()) {
			case com.android.yufuec.R.id.entity_card_layout://实体福卡
				// The entity-card path sets return index 2, while the virtual-card path instead
				// sets flags 7 and position 0, so the two receiving screens get differently filled
				// parameters.
				param.setReturnIndex(2);
				param.setBag(true);
				bundle.putSerializable("buyCardParam", param);
				openActivity(FCCardMannegerNewActivity.class, bundle);
			break;
			case com.android.yufuec.R.id.xunika_layout:
				param.setFlags(7);//标志从哪里来购买
				param.setPosition(0);
				param.setBag(true);
				bundle.putSerializable("buyCardParam", param);
				openActivity(FKEntityCardActivity.class, bundle);
				break;
			case com.android.yufuec.R.id.ohter_card_layout: //其他卡包
				openActivity(FKOtherBagActivity.class);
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
		setContentView(com.android.yufuec.R.layout.f_wallet_fukabag_layout);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("福卡信息");
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Returning true after mfinish() marks the back key as handled, so default back handling
		// does not also run.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			mfinish();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
