/*
 * Shows one utility bill passed in the launching Intent and forwards it to
 * FKChoosePayTypeActivity. onCreate inflates and injects the views, then initIntent reads
 * "qufensdm", "quhao" and the serialized "item". From these it picks the title and fills the
 * amount, company name and code fields. The pay button repackages the same three values in a
 * Bundle. The return button and the hardware back key both end the screen through mfinish.
 */
package com.bradafen.wallet.life;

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
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.response.entity.PaymentQueryRsp;
import com.bradafen.wallet.utils.MoneyUtils;

/**
 * 水费、电费、煤费 缴费 页面
 *
 */
public class FKLifeServiceFastPaymentActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the "qufensdm" extra; it selects the title and is forwarded under the "qufens"
     * key.
     */
    private String qufen;

    private String quhao;

    /**
     * May be null, in which case the three fields keep their layout text; it is still forwarded
     * as-is on pay.
     */
    private PaymentQueryRsp items;

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    // 缴费金额
    @ViewInject(R.id.listnext_money)
    private TextView listnext_money;

    // 公司名字
    @ViewInject(R.id.listnext_gongsitv)
    private TextView listnext_gongsitv;

    // 缴费编码
    @ViewInject(R.id.listnext_bianma)
    private TextView listnext_bianma;


    @OnClick({R.id.sdm_zhifubtn, R.id.btn_return})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 支付
            case R.id.sdm_zhifubtn:

                // These keys differ from the ones read in initIntent ("items" vs "item", "qufens"
                // vs "qufensdm"), so the receiving screen must read these names.
                Bundle bundle = new Bundle();
                bundle.putSerializable("items", items); // 缴费查询返回的实体类
                bundle.putString("qufens", qufen); // 区分类型
                bundle.putString("quhao", quhao); // 区号
                openActivity(FKChoosePayTypeActivity.class, bundle);

                break;

            // 返回
            case R.id.btn_return:
                mfinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_shuidianmei_jiaofelist_next);
        ViewUtils.inject(this);
        // The title is made visible first; initIntent then sets its text.
        tvTitle.setVisibility(View.VISIBLE);
        initIntent();

    }

    /**
     * 初始化intent
     */
    private void initIntent() {
        Intent intent = getIntent();
        qufen = intent.getStringExtra("qufensdm");
        quhao = intent.getStringExtra("quhao");
        items = (PaymentQueryRsp) intent.getSerializableExtra("item");
        // qufen must not be null, because calling equals on null throws NullPointerException. "WC"
        // and "EC" each choose their own title string, and any other value falls through to the
        // third.
        if (qufen.equals("WC")) {
            tvTitle.setText(R.string.sdm_sfjiaofei);
        } else if (qufen.equals("EC")) {
            tvTitle.setText(R.string.sdm_dfjiaofei);
        } else {
            tvTitle.setText(R.string.sdm_trqjiaofei);
        }

        if (items != null) {
            if (items.getPayAmount() != null) {
                // Each field is set only when its value is non-null; the amount goes through
                // toString before MoneyUtils.formatAmount.
                listnext_money.setText(com.bradafen.wallet.utils.MoneyUtils.formatAmount(items.getPayAmount().toString()));
            }
            if (items.getChargeCustomName() != null) {
                listnext_gongsitv.setText("" + items.getChargeCustomName());
            }
            if (items.getChargeKey() != null) {
                listnext_bianma.setText("缴费编码: " + items.getChargeKey());
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, returning true so the default handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
