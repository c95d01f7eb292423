/*
 * Two-tab screen: each tab tap shows a new OtherZengyuFragment through addOtherFragment, built
 * with the mode string "zengyu" or "jieshouzengyu", and restyles both tab views. The selected tab
 * gets the select or sel background and white text, and the other gets the normal background and
 * corlor467094. onCreate opens on the "jieshouzengyu" tab with beforeUpdateTab highlighted, and
 * both the return button and the back key finish the screen.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.fragment.OtherZengyuFragment;

/**
 * 赠予界面
 */
public class FCZengyuActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    // ＊＊＊＊＊＊＊　下列为：界面标识符　＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    //------------->赠予界面　标识符
    @ViewInject(R.id.phone_update)
    private TextView phoneUpdateTab;

    //------------->受赠界面　标识符
    @ViewInject(R.id.before_update)
    private TextView beforeUpdateTab;

    /**
     * Covers only the state where phoneUpdateTab is selected; the opposite styling is written out
     * in the before_update branch and again in onCreate, so a change to the tab look must be made
     * in all three places.
     */
    private void updateTabStyles() {
        phoneUpdateTab.setBackgroundResource(R.drawable.drawable_zengyu_select);
        phoneUpdateTab.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_white_color));
        beforeUpdateTab.setBackgroundResource(R.drawable.drawable_wodezengyu_normal);
        beforeUpdateTab.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.corlor467094));

    }

    @Override
    @OnClick({R.id.btn_return,R.id.phone_update,R.id.before_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_update:
                // A new fragment instance is made on every tap, even a tap on the tab that is
                // already shown, so no fragment state carries over.
                addOtherFragment(new OtherZengyuFragment("zengyu"));
                updateTabStyles();
                break;
            case R.id.before_update:
                addOtherFragment(new OtherZengyuFragment("jieshouzengyu"));
                phoneUpdateTab.setBackgroundResource(R.drawable.drawable_zengyu_normal);
                phoneUpdateTab.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.corlor467094));
                beforeUpdateTab.setBackgroundResource(R.drawable.drawable_wodezengyu_sel);
                beforeUpdateTab.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_white_color));
                break;
            case R.id.btn_return:
                mfinish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_fczengyuactivyt_layout);
        ViewUtils.inject(this);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("\u8d60\u4e88\u4fe1\u606f");

        // The start state matches a before_update tap: the "jieshouzengyu" fragment plus the same
        // styling as that branch.
        addOtherFragment(new OtherZengyuFragment("jieshouzengyu"));
        phoneUpdateTab.setBackgroundResource(R.drawable.drawable_zengyu_normal);
        phoneUpdateTab.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.corlor467094));
        beforeUpdateTab.setBackgroundResource(R.drawable.drawable_wodezengyu_sel);
        beforeUpdateTab.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_white_color));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key after mfinish so the default handling does not run a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
