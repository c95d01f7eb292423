/*
 * Shows a menu of four other card types. Tapping one opens FKEntityCardActivity with a
 * BuyCardParam whose position (1 to 4) identifies the tapped row and whose flags is always 5. The
 * return button and the hardware back key both leave through mfinish.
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
import com.bradafen.wallet.card.FKEntityCardActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;

public class FKOtherBagActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    /**
     * xUtils binds the five listed ids to this method during ViewUtils.inject. A fresh param and
     * bundle are built for every click; the return button ignores them.
     */
    @Override
    @OnClick({com.android.yufuec.R.id.btn_return, com.android.yufuec.R.id.lu_card_layout,
            com.android.yufuec.R.id.shou_card_layout,
            com.android.yufuec.R.id.xi_card_layout,com.android.yufuec.R.id.cai_card_layout})
    public void onClick(View v) {
        BuyCardParam buyCardParam = new BuyCardParam();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case com.android.yufuec.R.id.lu_card_layout:
                buyCardParam.setPosition(1);
                buyCardParam.setFlags(5);
                // Each card row sends the param under the same key, buyCardParam, and differs only
                // in position.
                bundle.putSerializable("buyCardParam", buyCardParam);
                openActivity(FKEntityCardActivity.class, bundle);
                break;
            case com.android.yufuec.R.id.shou_card_layout:
                buyCardParam.setPosition(2);
                buyCardParam.setFlags(5);
                bundle.putSerializable("buyCardParam", buyCardParam);
                openActivity(FKEntityCardActivity.class, bundle);
                break;
            case com.android.yufuec.R.id.xi_card_layout:
                buyCardParam.setPosition(3);
                buyCardParam.setFlags(5);
                bundle.putSerializable("buyCardParam", buyCardParam);
                openActivity(FKEntityCardActivity.class, bundle);
                break;
            case com.android.yufuec.R.id.cai_card_layout:
                buyCardParam.setPosition(4);
                buyCardParam.setFlags(5);
                bundle.putSerializable("buyCardParam", buyCardParam);
                openActivity(FKEntityCardActivity.class, bundle);
                break;
            case com.android.yufuec.R.id.btn_return:
                mfinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.yufuec.R.layout.f_wallet_other_bag_layout);
        // Injection must follow setContentView so tvTitle and the click bindings resolve against
        // the inflated layout.
        ViewUtils.inject(this);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("其他卡信息");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not run and closing
        // goes only through mfinish.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mfinish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
