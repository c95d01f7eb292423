/*
 * Shows the personal-info screen with the user's certification status. Tapping either the status
 * text or the personal-info row opens FKPaymentAccountActivity with returnTag 99. Leaving through
 * the return button or the back key goes through mfinish.
 */
package com.bradafen.wallet.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.person.FKPaymentAccountActivity;

public class FKPersonInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.check_about)
    private TextView certStatusView;

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    @Override
    @OnClick({R.id.btn_return, R.id.about_person_layout,R.id.check_about})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Both ids share one branch by falling through.
            case R.id.check_about:
            case R.id.about_person_layout:
                bundle.putInt("returnTag", 99);
                openActivity(FKPaymentAccountActivity.class, bundle);
                break;
            case R.id.btn_return:
                mfinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_person_info_layout);
        ViewUtils.inject(this);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人信息");

        // getCertStatus must return a numeric string. A value of 2 or more shows as certified; for
        // example, 1 shows as not certified and 3 as certified.
        if(Integer.parseInt(getCertStatus())>=2){
            certStatusView.setText("已认证");
        }else{
            certStatusView.setText("未认证");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key with true leaves mfinish as the only way this screen closes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mfinish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
