/*
 * Payment-result screen. It parses the "okstr" extra into a PaymentResultResponse, shows the paid
 * amount and loads the card info and order number saved in "uim". Its button sends a
 * flash-recharge request through UIMDataUtils.goFlashRecharge using the card id, city code, paid
 * amount, card balance and order number. On success it opens GoFlashRechargeActivity. initView
 * must run before initIntent, because initIntent writes into mPaymentAmount.
 */
package com.bradafen.yufunfc_uim.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.yufunfc_uim.model.bean.responseBean.CardInfoResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.FlashRechargeResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.PaymentResultResponse;
import com.bradafen.yufunfc_uim.util.UIMDataUtils;
import com.bradafen.yufunfc_uim.view.customview.CheckDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

public class RechargeSuccessActivity extends BaseActivity {

    private ImageView mBack;                    // 返回
    private TextView mTitle;                    // 支付结果
    private TextView mPaymentAmount;            // 支付金额
    private Button mGoFlashRecharge;            // 去闪充
    /**
     * Kept as the raw JSON string saved by NFC_UIMReadCardActivity and forwarded in that form to
     * the next screen.
     */
    private String mCardInfo;                   // 卡信息
    /**
     * Amount as a numeric string from the payment result; it is passed to Integer.parseInt for
     * display.
     */
    private String mAmt;                        // 充值金额
    private String mOrderNo;
    private SharedPreferences mSharedPreferences;
    private PaymentResultResponse mPaymentResultResponse;
    private CardInfoResponse mCardInfoResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //去掉标题栏
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recharge_success);
        mSharedPreferences = getSharedPreferences("uim", Context.MODE_PRIVATE);
        initView();
        initIntent();
        goFlashRecharge();
    }

    /**
     * 获取传递的参数
     */
    private void initIntent() {
        String okstr = getIntent().getStringExtra("okstr");
        mPaymentResultResponse = gson.fromJson(okstr, PaymentResultResponse.class);
        mAmt = mPaymentResultResponse.getAmt();
        // Example: with mAmt "1000", Integer.parseInt gives 1000, which changeF2Yuan formats
        // between the "¥" and "元" text.
        mPaymentAmount.setText("付款金额 : ¥" + changeF2Yuan(Integer.parseInt(mAmt)) + "元");
        mCardInfo = mSharedPreferences.getString("cardInfo", "");
        // The card info the read-card screen saved under "cardInfo" after its last successful
        // read.
        mCardInfoResponse = gson.fromJson(mCardInfo, CardInfoResponse.class);
        mOrderNo = mSharedPreferences.getString("orderNo", "");
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBack = (ImageView) findViewById(R.id.iv_back);                         // 返回箭头
        mPaymentAmount = (TextView) findViewById(R.id.payment_amount);          // 支付金额
        mGoFlashRecharge = (Button) findViewById(R.id.go_flash_recharge);       // 去闪充
        mTitle.setText("支付结果");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeSuccessActivity.this, NFC_UIMHomeActivity.class));
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, NFC_UIMHomeActivity.class));
            // The back key opens the home screen without finishing this one, whereas the back
            // arrow above also calls finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 去闪充
     */
    private void goFlashRecharge() {
        mGoFlashRecharge.setOnClickListener(new CheckDoubleClickListener(new CheckDoubleClickListener.OnCheckDoubleClick() {
            @Override
            public void onCheckDoubleClick(View view) {
                // money is the paid amount, cmoney is the balance from the last card read, and
                // step is sent as "0".
                Map<String, Object> params = new HashMap<>();
                params.put("appsid", mCardInfoResponse.getAppsid());
                params.put("citycode", mCardInfoResponse.getCitycode());
                params.put("money", mAmt);
                params.put("cmoney", mCardInfoResponse.getWmoney());
                params.put("step", "0");
                params.put("orderNo", mOrderNo);

                showDialog();
                UIMDataUtils.goFlashRecharge(RechargeSuccessActivity.this, gson, params, new UIMDataUtils.FlashRechargeCallBack<Object>() {
                    @Override
                    public void onError(Object errorMsg) {
                        dissmissDialog();
                        // Despite the variable name, the error payload is the message text shown
                        // in the toast.
                        String orderNo = (String) errorMsg;
                        showToast(orderNo);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dissmissDialog();
                        FlashRechargeResponse flashRechargeResponse = (FlashRechargeResponse) data;
                        Intent intent = new Intent(RechargeSuccessActivity.this, GoFlashRechargeActivity.class);
                        intent.putExtra("money", mAmt);
                        intent.putExtra("orderNo", mOrderNo);
                        // Forwarded as the saved JSON string, while the flash-recharge response
                        // goes as an object extra.
                        intent.putExtra("cardInfo", mCardInfo);
                        intent.putExtra("flashRecharge", flashRechargeResponse);
                        startActivity(intent);
                        // Finishing here keeps back navigation from the flash-recharge screen from
                        // returning to this result page.
                        finish();
                    }
                });


            }
        }));
    }
}
