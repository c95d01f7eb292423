/*
 * Shows the details of one reward item, passed in as a serialized object under the "detailsBean"
 * extra. After the views are injected in onCreate, init fills the amount, name, order id, masked
 * client phone, card number and date. Without the extra, the fields keep their layout text.
 */
package com.bradafen.wallet.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.response.entity.DetailBean;

/**
 * 奖励详情
 */
public class FKMyJiangLiXiangQingActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    DetailBean detail;
    @ViewInject(R.id.timetv)
    TextView timeText;
    @ViewInject(R.id.tvname)
    TextView nameText;
    @ViewInject(R.id.tvprice)
    TextView priceText;
    @ViewInject(R.id.ordernum)
    TextView orderNumText;
    @ViewInject(R.id.phonenumtv)
    TextView phoneText;
    @ViewInject(R.id.cardnumtv)
    TextView cardNumText;
    @Override
    @OnClick(R.id.btn_return)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                this.finish();
                break;
        }
    }
    /**
     * Replaces the middle four digits of an 11-digit run with asterisks, so "12345678901" becomes
     * "123****8901"; text with no such run is returned unchanged.
     */
    public String maskPhone(String phone){
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
    public void init(){
        detail = (DetailBean)getIntent().getSerializableExtra("detailsBean");
        if(detail!=null){
                // An amount of 30 shows as "¥ 30元".
                priceText.setText("¥ "+detail.getMoney()+"元");
                nameText.setText(detail.getName());
                orderNumText.setText(detail.getOrderId());
                phoneText.setText(maskPhone(detail.getClientPhone()));
                cardNumText.setText(detail.getEcardNo());
                timeText.setText(detail.getDate());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_jianglixiangqing);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("详情");
        init();
    }
}
