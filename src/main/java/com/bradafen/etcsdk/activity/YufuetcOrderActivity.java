/*
 * Shows an order built from a PayDistInfo intent extra and submits it for payment. initViews4
 * fills the labels and the exit code from that extra. The pay button calls submitOrder, which
 * copies the extra into an EtcOrderRequest and sends it through doRequest. When the response code
 * contains "0000", the order details are saved to the "sptest" preferences for YufuetcPaySuccess,
 * and launchSdk hands the merchant, order and user values to SDKUtils.startSDK. The return and
 * cancel buttons end the whole process with the stored exit code.
 */
package com.bradafen.etcsdk.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yfsdk.utils.SDKUtils;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.bean.PayDistInfo;
import com.bradafen.wallet.request.entity.EtcOrderRequest;
import com.bradafen.wallet.response.entity.EtcOrdersBean;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ConstantsInner;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.etcsdk.utils.RequestCallBackImpl;

public class YufuetcOrderActivity extends BaseActivity implements View.OnClickListener {
    private ImageView returnButton;
    private TextView serviceTitle;
    private TextView rightTitle;

    private TextView orderTimeView, moneyView, orderNumView;

    private Button payButton;

    /**
     * 创建订单bean
     */
    private EtcOrderRequest createOrderRequest;
    private PayDistInfo payInfo;
    /**
     * Comes from payInfo and is used as the process exit status. It stays 0 when no paydist extra
     * was given.
     */
    private int exitCode;

    /**
     * 初始化View
     */
    private void initViews4() {
        orderTimeView = (TextView) findViewById(R.id.etcsdk_ordertime);
        moneyView = (TextView) findViewById(R.id.etcsdk_money);
        orderNumView = (TextView) findViewById(R.id.etcsdk_ordernum);
        returnButton = (ImageView) findViewById(R.id.etc_btn_return);
        serviceTitle = (TextView) findViewById(R.id.etcservice_title);
        rightTitle = (TextView) findViewById(R.id.etc_title_right_tv);
        rightTitle.setVisibility(View.GONE);
        payButton = (Button) findViewById(R.id.fk_etc_paybtn);
        returnButton.setOnClickListener(YufuetcOrderActivity.this);
        payButton.setOnClickListener(YufuetcOrderActivity.this);

        // 显示[下单成功]
        serviceTitle.setVisibility(View.VISIBLE);
        serviceTitle.setText("下单成功");

        // The labels and payInfo are filled only when the extra exists and is not null; otherwise
        // payInfo stays null and the labels keep their layout text.
        if (getIntent().hasExtra("paydist")) {
            payInfo = (PayDistInfo) getIntent().getSerializableExtra("paydist");
            if (payInfo != null) {
                exitCode = payInfo.getExitCode();
                orderTimeView.setText(payInfo.getOrderTime());
                moneyView.setText(payInfo.getAmount() + "元");
                orderNumView.setText(payInfo.getOrderId());
            }

        }


    }


    /**
     * 服务器返回的订单数据有效，启动SDK
     *
     * @param responseOrder 下单响应bean
     */
    private void launchSdk(EtcOrdersBean responseOrder) {
        /*商户号*/
        String mch = responseOrder.getMerchantId();
        // All four values must be non-null. The first missing one is logged and the method returns
        // without starting the SDK or finishing this screen.
        if (mch == null) {
            LogUtils.i("TAG", "商户号不能为空");
            return;
        }
        /*订单号*/
        String order = responseOrder.getOrderNo();
        if (order == null) {
            LogUtils.i("TAG", "订单号不能为空");
            return;
        }
        /*用户名*/
        String user = responseOrder.getPhoneNum();
        if (user == null) {
            LogUtils.i("TAG", "用户名不能为空");
            return;
        }
        String userId = responseOrder.getUserId();
        if (userId == null) {
            LogUtils.i("TAG", "userId不能为空");
            return;
        }
        // The phone number is passed in both user positions. This activity finishes once the SDK
        // has been started.
        SDKUtils.startSDK(getPackageName(), YufuetcOrderActivity.this, mch, order,
                user, user, "2", userId, "", "");
        finish();
    }

    private void submitOrder() {
        // The request always carries the device id and the create-order sign constant; the order
        // fields below are set only when payInfo exists.
        createOrderRequest = new EtcOrderRequest(getDeviceId_2(), ConstantsInner.CREATE_ORDER_SIGN_REQ);
        if (payInfo != null) {
            createOrderRequest.setMerchantInfoRecordId(payInfo.getMerchantInfoRecordId());
            createOrderRequest.setGoodsType(getGoodsType());
            createOrderRequest.setMerchantOrderId(payInfo.getOrderId());
            createOrderRequest.setMerchantOrderTime(payInfo.getOrderTime());
            createOrderRequest.setMerchantOrderAmt(changeY2Fen(payInfo.getAmount()) + "");
            createOrderRequest.setPhoneNum(payInfo.getPhone());
            // When payInfo has no user id, whether null or empty, the phone number is sent as the
            // merchant user id instead.
            if (TextUtils.isEmpty(payInfo.getUserId())) {
                createOrderRequest.setMerchantUserId(payInfo.getPhone());
            } else {
                createOrderRequest.setMerchantUserId(payInfo.getUserId());
            }
            createOrderRequest.setRechargeAmt(changeY2Fen(payInfo.getAmount()) + "");

            if (payInfo.getCardNo() != null){
                createOrderRequest.setRechargeCardNo(payInfo.getCardNo());
            }
        }

        String req = gson.toJson(createOrderRequest);
        LogUtils.e("TAG", "制单请求" + req);
        doRequest(true, req, new RequestCallBackImpl(this) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

                EtcOrdersBean responseOrder = gson.fromJson(data, EtcOrdersBean.class);
                if (responseOrder != null) {
                    if (responseOrder.getRespCode().contains("0000")) {
                        // These four keys are the ones YufuetcPaySuccess reads to build its
                        // follow-up card-reading screen.
                        SharedPreferences sp = getSharedPreferences("sptest", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("etcOrderId", payInfo.getOrderId());
                        editor.putString("phone", payInfo.getPhone());
                        // The amount is stored as a whole number of fen. Math.round absorbs float
                        // error, so for example "12.34" is saved as "1234".
                        editor.putString("amt", Math.round(Float.parseFloat(payInfo.getAmount()) * 100) + "");
                        editor.putString("mSelectedDevAddr", payInfo.getDevAddr());
                        editor.commit();
                        launchSdk(responseOrder);
                    } else {
                        LogUtils.e("TAG", "特殊情况");
                        showToast(responseOrder.getRespDesc());
                    }
                }

            }


        });

    }

    /**
     * 根据商户信息记录号确定商品类型
     */
    private String getGoodsType() {
        String goodsType = null;

        // Record ids 006, 008, 009, 010 and 013 map to goods type 012, 011 maps to 105 and 012
        // maps to 106; a null or any other id leaves the type null.
        if ((payInfo.getMerchantInfoRecordId() != null && (payInfo.getMerchantInfoRecordId().equals("006") || payInfo.getMerchantInfoRecordId().equals("008") || payInfo.getMerchantInfoRecordId().equals("009") || payInfo.getMerchantInfoRecordId().equals("010") || payInfo.getMerchantInfoRecordId().equals("013")))){
            goodsType = "012";
        }
        else if (payInfo.getMerchantInfoRecordId() != null && payInfo.getMerchantInfoRecordId().equals("011")){
            goodsType = "105";
        }
        else if (payInfo.getMerchantInfoRecordId() != null && payInfo.getMerchantInfoRecordId().equals("012")){
            goodsType = "106";
        }

        return goodsType;

    }

    /**
     * 响应按钮监听
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.etc_btn_return) {//返回
            // Ends the whole process, not just this screen, using the exit code taken from
            // payInfo.
            System.exit(exitCode);
        } else if (id == R.id.fk_etc_paybtn) {//付款按钮
            submitOrder();
        } else if (id == R.id.fk_etc_quxiaobtn) {//取消支付按钮
            System.exit(exitCode);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yufuetc_order);
        initViews4();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the return button, the back key only closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);


    }
}
