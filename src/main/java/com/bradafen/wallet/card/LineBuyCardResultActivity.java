/*
 * Shows the outcome of an offline card purchase, using only intent extras. initData splits the
 * per-card results into success and failure lists by result code "0000" and then picks one layout.
 * If both lists have entries, an expandable list shows them as groups. If only one list has
 * entries, a success or failure message with an icon is shown. If the result list is null or
 * empty, the success message is shown.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.adapter.CardNumberAdapter;
import com.bradafen.wallet.adapter.CardPurchaseResultAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.response.entity.LineBuyCardResultResponse;
import com.bradafen.wallet.response.entity.LinefukaRechargeRspList;
import com.bradafen.wallet.utils.MoneyUtils;

import java.util.ArrayList;

/*线下购卡最终结果*/
public class LineBuyCardResultActivity extends BaseActivity implements View.OnClickListener {
    private CardPurchaseResultAdapter groupAdapter;
    private TextView tvTitle;                   //标题
    private View returnButton;                  //返回按钮
    private ExpandableListView expandableList;
    private ListView successListView;
    private View successLayout;                 //卡片张数布局
    private View resultIconLayout;
    private TextView toastText;                 //最终结果
    private TextView balanceText;               //该订单文本
    private TextView numberText;                //卡的张数
    private TextView serialNumberText;          //流水号
    private TextView dateText;                  //日期
    private ImageView resultIcon;               //结果图标
    private BaseAdapter adapter;
    private int tag = 0;


    private void initData() {
        // The extra keys are read as spelled: "number", "buyBlance" and "totleBlance".
        String number = getIntent().getStringExtra("number");
        String buyBalance = getIntent().getStringExtra("buyBlance");
        String totleBlance = getIntent().getStringExtra("totleBlance");
        totleBlance = MoneyUtils.formatAmount(totleBlance);

        LineBuyCardResultResponse lineBuyCardResultResponse = (LineBuyCardResultResponse) getIntent().getSerializableExtra("lineBuyCardResultResponse");
        ArrayList<LinefukaRechargeRspList> fukaRechargeRspLists = lineBuyCardResultResponse.getFukaRechargeRspList();
        if (fukaRechargeRspLists != null && fukaRechargeRspLists.size() > 0) {
            ArrayList<LinefukaRechargeRspList> successLists = new ArrayList<>();
            ArrayList<LinefukaRechargeRspList> failLists = new ArrayList<>();
            for (LinefukaRechargeRspList list : fukaRechargeRspLists) {
                // A null result code counts as a failure, the same as any code other than "0000".
                if (list.getResultCode() != null && list.getResultCode().equals("0000")) {
                    successLists.add(list);
                } else {
                    failLists.add(list);
                }
            }
            // buyBalance passes through formatAmount first, then through formatBalance.
            balanceText.setText(MoneyUtils.formatBalance(MoneyUtils.formatAmount(buyBalance)));
            numberText.setText(number);
            serialNumberText.setText(lineBuyCardResultResponse.getRechageFlowing());
            dateText.setText(lineBuyCardResultResponse.getRechageTime());

            // Mixed outcome: both lists have entries, so both the success panel and the icon panel
            // are hidden in favour of the grouped list.
            if (successLists.size() > 0 && failLists.size() > 0) {
                expandableList.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                resultIconLayout.setVisibility(View.GONE);
                //只有存在两种集合才会显现
                View footView = View.inflate(this, R.layout.f_wallet_item_footer_buy_all_card_result, null);
                expandableList.addFooterView(footView);
                groupAdapter = new CardPurchaseResultAdapter(successLists, failLists, this);
                expandableList.setAdapter(groupAdapter);
                expandableList.setGroupIndicator(null);
                //默认展开
                for (int i = 0; i < 2; i++) {
                    expandableList.expandGroup(i);
                }
                //固定group  去掉导致列表无法隐藏和显现的点击事件
                expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });

            } else if (successLists.size() > 0) {//成功消息
                // Only successes: the total paid (totleBlance) is shown in red through
                // Html.fromHtml, and the successful cards are listed by CardNumberAdapter.
                toastText.setText(Html.fromHtml("购买福卡成功支付" + "<font color=red>" + totleBlance + "</font>元"));
                successLayout.setVisibility(View.VISIBLE);
                resultIconLayout.setVisibility(View.VISIBLE);
                expandableList.setVisibility(View.GONE);
                adapter = new CardNumberAdapter(this, successLists);
                successListView.setAdapter(adapter);
            } else if (failLists.size() > 0) {//显示失败消息
                toastText.setText(Html.fromHtml("购买福卡失败支付" + "<font color=red>" + totleBlance + "</font>元"));
                expandableList.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                resultIconLayout.setVisibility(View.VISIBLE);
                // Only the failure case replaces the icon; the other cases keep the icon defined
                // in the layout.
                resultIcon.setBackgroundResource(R.drawable.line_buy__fail);
            }
        } else {
            // A null or empty result list still shows the success message. The balance, number,
            // serial and date views are not filled in this branch.
            toastText.setText(Html.fromHtml("购买福卡成功支付" + "<font color=red>" + totleBlance + "</font>元"));
            expandableList.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            resultIconLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
        }
    }


    /**
     * Every view is looked up before initData runs, since initData writes to nearly all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_activity_line_buy_card_result);
        tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        returnButton = findViewById(R.id.btn_return);
        expandableList = (ExpandableListView) findViewById(R.id.expandlist);//成功或失败的集合
        successListView = (ListView) findViewById(R.id.buy_all_card_result_success_LV);//卡的面额布局
        successLayout = findViewById(R.id.buy_all_card_result_success_LL);//卡的面额布局
        resultIconLayout = findViewById(R.id.result_icon_ll);//图标及支付布局
        toastText = (TextView) findViewById(R.id.toast_TV);//最终提示文本
        balanceText = (TextView) findViewById(R.id.buy_card_result_balance_TV);//该订单文本
        numberText = (TextView) findViewById(R.id.buy_card_result_number_TV);//卡的数量
        serialNumberText = (TextView) findViewById(R.id.buy_card_result_ser_number_TV);//流水号
        dateText = (TextView) findViewById(R.id.buy_card_result_data_TV);//日期文本
        resultIcon = (ImageView) findViewById(R.id.result_icon_IV);//图标

        returnButton.setOnClickListener(this);
        tvTitle.setText("线下购福卡");

        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
