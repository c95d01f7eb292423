/*
 * Offers two choices that start different flows. yesfuka opens FKBindEntityCardAtivity with a
 * BuyCardParam carrying flags 10 and position 0, and nofuka hands off to
 * HomeMenus.startPurchaseFlow with 3. The title view is injected from the etcsdk resources, while
 * the layout and buttons come from the yufuec ones.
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
import com.bradafen.wallet.card.FKBindEntityCardAtivity;
import com.bradafen.wallet.cardmenu.HomeMenus;
import com.bradafen.wallet.request.entity.BuyCardParam;

public class FKBindingFuka extends BaseActivity {
  @ViewInject(R.id.tv_title)
  private TextView tvTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.android.yufuec.R.layout.f_wallet_activity_bindingfuka);
    ViewUtils.inject(this);

    tvTitle.setVisibility(View.VISIBLE);
    tvTitle.setText("绑定福卡");
  }

  @OnClick({ com.android.yufuec.R.id.yesfuka, com.android.yufuec.R.id.btn_return, com.android.yufuec.R.id.nofuka })
  public void onClick(View v) {
    // The param and bundle are built on every click but only the yesfuka branch uses them.
    BuyCardParam params = new BuyCardParam();
    Bundle bundle = new Bundle();
    switch (v.getId()) {
      case com.android.yufuec.R.id.btn_return:
        finish();
        break;

      case com.android.yufuec.R.id.yesfuka:
        params.setFlags(10);
        params.setPosition(0);
        bundle.putSerializable("buyCardParam", params);
        openActivity(FKBindEntityCardAtivity.class, bundle);
        break;

      case com.android.yufuec.R.id.nofuka:
        HomeMenus.startPurchaseFlow(FKBindingFuka.this,3);
        break;
      default:
        break;
    }
  }
}
