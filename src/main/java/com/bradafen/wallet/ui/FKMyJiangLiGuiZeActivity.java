/*
 * Shows the commission rules page, titled 返佣规则. The "tag" extra decides the content: "etc" hides
 * rule items five and six, and any other value shows all six rule lines with fixed card-promotion
 * text. The title-bar rules button reopens this same activity with the current extras.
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

public class FKMyJiangLiGuiZeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.timetv)
    private TextView timeText;
    @ViewInject(R.id.five_ll)
    private View fiveLayout ;
    @ViewInject(R.id.six_ll)
    private View sixLayout;
    @ViewInject(R.id.six_tv)
    private TextView sixText;
    @ViewInject(R.id.ordernum)
    private TextView orderNumText;
    @ViewInject(R.id.phonenumtv)
    private TextView phoneText;
    @ViewInject(R.id.cardnumtv)
    private TextView cardNumText;
    @ViewInject(R.id.five_tv)
    private TextView fiveText;
    @Override
    @OnClick({R.id.tvguize, R.id.btn_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvguize:
                // Starts another instance of this activity, passing on the same extras so it shows
                // the same rule set.
                openActivity(FKMyJiangLiGuiZeActivity.class, getIntent().getExtras());
                break;
            case R.id.btn_return:
                this.finish();
                break;
        }
    }

    private void fillRules(){
        // The "tag" extra must be present, because equals is called on it directly.
        String type = getIntent().getStringExtra("tag");
        if(type.equals("etc")){
            fiveLayout.setVisibility(View.GONE);
            sixLayout.setVisibility(View.GONE);
        }else{
            fiveLayout.setVisibility(View.VISIBLE);
            sixLayout.setVisibility(View.VISIBLE);
            orderNumText.setText("1、推广卡种：星河联名信用卡。");
            phoneText.setText("2、推广方式：专属二维码推广。");
            cardNumText.setText("3、目标客群：办理客户为新户持卡人，此前未持有该行信用卡。");
            timeText.setText("4、佣金标准：申请成功并批核，佣金奖励标准为30元/张。");
            fiveText.setText("5、佣金发放：以星卡电子卡形式发放。");
            sixText.setText("6、注意事项：推荐人输入的三要素（姓名、身份证、手机号）必须与此后页面填写信息保持一致，否则该件不计入返佣范围。");
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_jiangliguize);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("返佣规则");
        fillRules();
    }
}
