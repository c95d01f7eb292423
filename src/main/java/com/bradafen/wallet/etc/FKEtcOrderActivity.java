/*
 * Screen shown after an ETC order is placed. The integer extra "tags" selects both the data source
 * and the flow. onCreate calls initIntent, which fills fields and views from intent extras or a
 * serialized HtmlCallEtcBuy. submitEtcOrder then fills etcOrderRequest for the same tag.
 * requestEtcOrder posts it as JSON and, on success, buildQuickPayRequest and goToPayType open
 * FKChoosePayTypeActivity. Each tag's later steps read only the fields set by that tag's
 * initIntent branch. The cancel button, the return button and the back key all route through
 * cancelOrderAndExit, which leaves for a different screen per tag.
 */
package com.bradafen.wallet.etc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.baselib.util.NumberFormatUtils;
import com.bradafen.etcsdk.activity.EtcHomeMainActivity;
import com.bradafen.etcsdk.activity.YufuetcRechargePay;
import com.bradafen.etcsdk.utils.ETCSDKUtils;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.HtmlCallEtcBuy;
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.EtcOrderRequest;
import com.bradafen.wallet.request.entity.QuickPayRequest;
import com.bradafen.wallet.response.entity.EtcOrdersBean;
import com.bradafen.wallet.response.entity.PayAllResponse;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.etcsdk.utils.ETCSDKUtils;
import com.bradafen.yufunfc_uim.view.activity.NFC_UIMHomeActivity;

/**
 * etc下单成功界面
 */
public class FKEtcOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are bound by ViewUtils.inject in onCreate. Any access before that call finds
     * them null.
     */
    @ViewInject(R.id.etcsdk_ordertime)
    TextView orderTimeView;
    @ViewInject(R.id.etcsdk_money)
    TextView moneyView;
    @ViewInject(R.id.etcsdk_ordernum)
    TextView orderNumView;
    /**
     * Order time displayed for tags 2 to 5. It comes from callEtcBuy's order date, or from
     * DateUtils.getStringDate when that date is null.
     */
    String createTime;
    /**
     * This field and the five below are read from intent extras only for tags 0, 1 and unmatched
     * values. For tags 2 to 5 they stay null, except that tag 5 never touches them at all.
     */
    private String orderId;
    private String orderTime;
    private String orderMoney;
    private String etcCardNo;
    private String vehiclePlateNo;
    private String cardBalance;
    /**
     * Drives every switch in this class. It is -1 when the extra is missing, which falls into the
     * default branches.
     */
    private int tags;
    private String memberId;
    /**
     * Forwarded unchanged to the pay-type screen. It defaults to "etcBuycard" when the launching
     * intent has no such extra.
     */
    private String qufens;
    private BuyCardParam buyCardParam;
    private HtmlCallEtcBuy callEtcBuy;
    @ViewInject(R.id.rl_debitCard)
    LinearLayout debitCardLayout;
    @ViewInject(com.bradafen.etcsdk.R.id.rl_qianbao)
    RelativeLayout walletLayout;
    /**
     * Used only to post the delayed pay-screen launch for tags 3 and 4. cancelOrderAndExit clears
     * its queue, so cancelling inside the delay stops that launch.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Created once in onCreate and reused by every submit. Because tags never changes, each submit
     * sets the same fields again.
     */
    private EtcOrderRequest etcOrderRequest;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.sussccess_Tv)
    TextView successTextView;
    private String mSelectedDevAddr;
    /**
     * Stays null until buildQuickPayRequest succeeds. goToPayType then passes it to the pay screen
     * as the "quickPayRequest" extra.
     */
    private QuickPayRequest quickPayRequest;

    @Override
    @OnClick({R.id.fk_etc_paybtn, R.id.fk_etc_quxiaobtn, R.id.btn_return})
    public void onClick(View view) {
        // The pay button submits only while a network is connected. Cancel and return share the
        // same exit path.
        switch (view.getId()) {
            case R.id.fk_etc_paybtn://立即付款
                if (isNetworkConnected(FKEtcOrderActivity.this)) {
                    showToast("交易正在处理，请稍后");
                    submitEtcOrder();
                } else {
                    showToast("当前无网络连接");
                }
                break;
            case R.id.fk_etc_quxiaobtn://取消付款
                cancelOrderAndExit();
                break;
            case R.id.btn_return://返回
                cancelOrderAndExit();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_etc_order);
        // The injection must run before initIntent, because initIntent writes to the bound views
        // right away.
        ViewUtils.inject(this);
        // The request has to exist before initIntent runs, since tags 3 and 4 submit from inside
        // initIntent.
        etcOrderRequest = new EtcOrderRequest(getDeviceId_2(), "CreateOrderSign.Req");
        etcOrderRequest.setUserId(this.getLoginUserIds());
        initIntent();
    }

    /**
     * Path for tags 3 and 4. It builds a new HtmlCallEtcBuy from the "orderNo" and "amount"
     * extras, using the order number as both merchant order id and pay parent id. It then displays
     * the order and submits at once if online, with no button press.
     */
    private void initHtmlCallOrder() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("下单成功");
        callEtcBuy = new HtmlCallEtcBuy();
        if (getIntent().hasExtra("orderNo")) {
            String mOrder = getIntent().getStringExtra("orderNo");
            callEtcBuy.setMerchantOrderId(mOrder);
            callEtcBuy.setPayParentId(mOrder);
        }
        if (getIntent().hasExtra("amount")) {
            String mOrder = getIntent().getStringExtra("amount");
            callEtcBuy.setMerchantOrderAmt(mOrder);
        }


        if (callEtcBuy.getOrderDate() != null) {
            createTime = callEtcBuy.getOrderDate();
        } else {
            createTime = DateUtils.getStringDate();
        }
        orderTimeView.setText(createTime);
        // The amount is shown exactly as passed, with a yuan suffix. fillCreateOrderRequest treats
        // the same string as yuan and converts it to cents.
        moneyView.setText(callEtcBuy.getMerchantOrderAmt() + "元");
        orderNumView.setText(callEtcBuy.getMerchantOrderId());
        if (isNetworkConnected(FKEtcOrderActivity.this)) {
            submitEtcOrder();
        } else {
            showToast("当前无网络连接");
        }
    }

    private void initIntent() {
        tags = getIntent().getIntExtra("tags", -1);
        memberId = getIntent().getStringExtra("memberId");
        if (this.getIntent().hasExtra("qufens")) {
            qufens = getIntent().getStringExtra("qufens");
        } else {
            qufens = "etcBuycard";
        }
        // Tags 0, 1 and default hold the amount in fen and format it with fenToYuan. Tag 2 holds
        // it in yuan. Tag 5 holds it in fen inside callEtcBuy.
        switch (tags) {
            case 0:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("下单成功");
                debitCardLayout.setVisibility(View.GONE);
                walletLayout.setVisibility(View.VISIBLE);
                // Tag 0 skips vehiclePlateNo and mSelectedDevAddr. Both therefore stay null when
                // passed on to the pay screen or the exit screens.
                orderId = getIntent().getStringExtra("etcOrderId");
                orderTime = getIntent().getStringExtra("orderTime");
                orderMoney = getIntent().getStringExtra("ordermoney");
                etcCardNo = getIntent().getStringExtra("etcCardNo");
                cardBalance = getIntent().getStringExtra("cardBalance");


                orderTimeView.setText(orderTime);
                // The "ordermoney" extra is in fen. The same raw fen string is later sent as order
                // amount and recharge amount.
                moneyView.setText(ETCSDKUtils.fenToYuan(orderMoney));
                orderNumView.setText(orderId);
                break;
            case 1:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("下单成功");
                debitCardLayout.setVisibility(View.GONE);
                walletLayout.setVisibility(View.VISIBLE);
                orderId = getIntent().getStringExtra("etcOrderId");
                orderTime = getIntent().getStringExtra("orderTime");
                orderMoney = getIntent().getStringExtra("ordermoney");
                etcCardNo = getIntent().getStringExtra("etcCardNo");
                vehiclePlateNo = getIntent().getStringExtra("vehiclePlateNo");
                cardBalance = getIntent().getStringExtra("cardBalance");
                mSelectedDevAddr = getIntent().getStringExtra("mSelectedDevAddr");

                orderTimeView.setText(orderTime);
                moneyView.setText(ETCSDKUtils.fenToYuan(orderMoney));
                orderNumView.setText(orderId);
                break;
            case 2: //html调用钱包下单
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("下单成功");
                debitCardLayout.setVisibility(View.GONE);
                walletLayout.setVisibility(View.VISIBLE);
                // Tag 2 requires a serialized "callEtcBuy" extra, because its fields are read
                // immediately below.
                callEtcBuy = (HtmlCallEtcBuy) getIntent().getSerializableExtra("callEtcBuy");
                if (callEtcBuy.getOrderDate() != null) {
                    createTime = callEtcBuy.getOrderDate();
                } else {
                    createTime = DateUtils.getStringDate();
                }
                orderTimeView.setText(createTime);
                moneyView.setText(callEtcBuy.getMerchantOrderAmt() + "元");
                orderNumView.setText(callEtcBuy.getMerchantOrderId());
                break;
            // Tags 3 and 4 share the display path. They differ only in the merchant record id that
            // submitEtcOrder passes to fillCreateOrderRequest.
            case 3:
            case 4:
                initHtmlCallOrder();
                break;
            case 5: // 在线购买
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("下单成功");
                showBuyCardOrder();
                break;

            default:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("下单成功");
                debitCardLayout.setVisibility(View.GONE);
                walletLayout.setVisibility(View.VISIBLE);
                orderId = getIntent().getStringExtra("etcOrderId");
                orderTime = getIntent().getStringExtra("orderTime");
                orderMoney = getIntent().getStringExtra("ordermoney");
                etcCardNo = getIntent().getStringExtra("etcCardNo");
                vehiclePlateNo = getIntent().getStringExtra("vehiclePlateNo");
                cardBalance = getIntent().getStringExtra("cardBalance");
                memberId = getIntent().getStringExtra("memberId");
                mSelectedDevAddr = getIntent().getStringExtra("mSelectedDevAddr");

                orderTimeView.setText(orderTime);
                moneyView.setText(ETCSDKUtils.fenToYuan(orderMoney));
                orderNumView.setText(orderId);

                break;
        }
    }

    /**
     * Tag 5 (online purchase) reads two serialized extras. buyCardParam is forwarded to the pay
     * screen, and callEtcBuy supplies the order. Its amount is in fen, so it goes through
     * formatFenToYuan, unlike tag 2, where the amount is already yuan.
     */
    private void showBuyCardOrder() {
        buyCardParam = (BuyCardParam) getIntent().getSerializableExtra("buyCardParam");
        callEtcBuy = (HtmlCallEtcBuy) getIntent().getSerializableExtra("callEtcBuy");
        if (callEtcBuy.getOrderDate() != null) {
            createTime = callEtcBuy.getOrderDate();
        } else {
            createTime = DateUtils.getStringDate();
        }
        orderTimeView.setText(createTime);
        Log.e("TAG", "MONEY=" + callEtcBuy.getMerchantOrderAmt());
        moneyView.setText(NumberFormatUtils.formatFenToYuan(callEtcBuy.getMerchantOrderAmt()) + "元");
        orderNumView.setText(callEtcBuy.getMerchantOrderId());
        // Person type 3 gets the shorter notice. Every other type also gets the suggestion to buy
        // at a service hall.
        if(callEtcBuy.getPerson() == 3){
            successTextView.setText("在线下单未付款订单,将在本月末24时失效,请尽快付款");
        }else{
            successTextView.setText("在线下单未付款订单,将在本月末24时失效,请尽快付款或前往相关营业厅购买");
        }
    }

    /**
     * Shows a progress dialog and posts the JSON through BaseRequest. In setOKData it dismisses
     * the dialog and parses an EtcOrdersBean. Only respCode "0000000" leads on to payment; any
     * other code shows respDesc as a toast. A null parse result ends the handling with no message.
     */
    private void requestEtcOrder(String request) {
        baseShowDialog();
        this.BaseRequest(request, new ActivityResultView(this) {

            @Override
            public void setOKData(String response){
                Log.e("error","etc订单返回"+response);
                FKEtcOrderActivity.this.baseDissmissDialog();
                EtcOrdersBean orderBean = FKEtcOrderActivity.this.gson.fromJson(response, EtcOrdersBean.class);
                if (orderBean != null) {
                    if (orderBean.getRespCode().equals("0000000")) {//正常返回
                        Log.e("error", "正常置单情况");
                        // The order number and merchant id from the response seed the payment
                        // request. If either is empty, the pay screen is not opened.
                        boolean res = buildQuickPayRequest(orderBean.getOrderNo(), orderBean.getMerchantId());
                        if (res) { //只有quickPayRequest存在的时候，才能够触发支付类型
                            // totalMoney from the response becomes the "etcMoney" extra for every
                            // tag except 5.
                            goToPayType(orderBean.getTotalMoney());
                        } else {
                            Log.e("error", "获取支付对象失败");
                        }
                    } else {
                        Log.e("error", "特殊情况");
                        FKEtcOrderActivity.this.showToast(orderBean.getRespDesc());
                    }
                }

            }
        });
    }

    /**
     * Shared by tags 3 and 4. It converts the yuan amount to cents with float math and rounding;
     * for example "12.34" gives 12.34f × 100 ≈ 1233.9999, which rounds to 1234. It then sets the
     * record id passed in and goods type "012".
     */
    private void fillCreateOrderRequest(String id) {
        etcOrderRequest.setGoodsType("012");
        etcOrderRequest.setMerchantInfoRecordId(id);
        int cent = Math.round(Float.parseFloat(callEtcBuy.getMerchantOrderAmt()) * 100);
        etcOrderRequest.setMerchantOrderAmt(String.valueOf(cent));
        etcOrderRequest.setMerchantOrderId(callEtcBuy.getPayParentId());
        etcOrderRequest.setPhoneNum(getLoginPhoneNumbers());
    }

    /**
     * Packs order data into a PayAllResponse and starts FKChoosePayTypeActivity, with tags and
     * qufens as extras.
     */
    private void goToPayType(String etcMoney) {
        PayAllResponse payAllResponse = new PayAllResponse();
        // Tags 0, 1 and default take order data from the intent fields. All other tags read it
        // from callEtcBuy, which must be set by then.
        if (tags == 1 || tags == 0 || callEtcBuy == null) {
            payAllResponse.setPayParentId(orderId);
            payAllResponse.setCreateTime(orderTime);
            payAllResponse.setOrderPrice(orderMoney);
        } else {
            payAllResponse.setPayParentId(callEtcBuy.getMerchantOrderId());
            payAllResponse.setCreateTime(createTime);
            payAllResponse.setOrderPrice(callEtcBuy.getMerchantOrderAmt());
        }
        // Amt, member id, device address and ETC order id always come from the intent-sourced
        // fields, whatever the tag.
        payAllResponse.setAmt(orderMoney);
        payAllResponse.setMemberId(memberId);
        payAllResponse.setStyle("1");
        payAllResponse.setmSelectedDevAddr(mSelectedDevAddr);
        payAllResponse.setEtcOrderId(orderId);
        payAllResponse.setTags(tags);
        final Intent it = new Intent(FKEtcOrderActivity.this, FKChoosePayTypeActivity.class);
        it.putExtra("tags", tags);
        it.putExtra("qufens", qufens);
        it.putExtra("allResponse", payAllResponse);
        // Tag 5 forwards buyCardParam in place of the etcMoney amount.
        if (tags == 5) {
            it.putExtra("buyCardParam", buyCardParam);
        } else {
            it.putExtra("etcMoney", etcMoney);
        }
        it.putExtra("quickPayRequest", quickPayRequest);
        // Tags 3 and 4 open the pay screen after 2000 ms and then finish. Other tags start it at
        // once. Only tag 5 finishes this screen as well, so tags 0 to 2 leave it on the back
        // stack.
        if (tags == 3 || tags == 4) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(it);
                    mfinish();
                }
            }, 2000);

        } else {
            startActivity(it);
        }
        if (tags == 5) {
            FKEtcOrderActivity.this.mfinish();
        }
    }

    /**
     * 构造支付请求
     */
    private boolean buildQuickPayRequest(String orderNo, String merNo) {
        // Both checks return false before quickPayRequest is touched. A failed call therefore
        // leaves any earlier request in place.
        if (TextUtils.isEmpty(orderNo)) {
            LogUtils2.i("TAG", "订单号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(merNo)) {
            LogUtils2.i("TAG", "商户号不能为空");
            return false;
        }
        // Each successful call replaces the request with a new "PayOrderAllSign.Req" for the
        // logged-in user. The pay source is "01", and the login phone number serves as mall user
        // name.
        quickPayRequest = new QuickPayRequest(getDeviceId_2(), "PayOrderAllSign.Req");
        quickPayRequest.setUserId(this.getLoginUserIds());
        quickPayRequest.setOrderNo(orderNo);
        quickPayRequest.setPaySource("01");
        quickPayRequest.setMerNo(merNo);
        quickPayRequest.setMallUserName(getLoginPhoneNumbers());
        return true;
    }


    /**
     * 提交etc订单请求
     */
    private void submitEtcOrder() {
        // Each tag picks its own merchant record id and goods type. Tags 0, 1 and default send the
        // fen amount from the intent as both order and recharge amount, together with the card
        // number and order time.
        switch (tags) {
            case 0:
                etcOrderRequest.setMerchantInfoRecordId("020");
                etcOrderRequest.setGoodsType("002");
                etcOrderRequest.setMerchantOrderId(orderId);
                etcOrderRequest.setMerchantOrderTime(orderTime);
                etcOrderRequest.setMerchantOrderAmt(orderMoney);
                etcOrderRequest.setPhoneNum(getLoginPhoneNumbers());
                etcOrderRequest.setRechargeAmt(orderMoney);
                etcOrderRequest.setRechargeCardNo(etcCardNo);
                break;
            case 1:
                etcOrderRequest.setMerchantInfoRecordId("013");
                etcOrderRequest.setGoodsType("012");
                etcOrderRequest.setMerchantOrderId(orderId);
                etcOrderRequest.setMerchantOrderTime(orderTime);
                etcOrderRequest.setMerchantOrderAmt(orderMoney);
                etcOrderRequest.setPhoneNum(getLoginPhoneNumbers());
                etcOrderRequest.setRechargeAmt(orderMoney);
                etcOrderRequest.setRechargeCardNo(etcCardNo);
                break;
            case 2: //html调用钱包下单
                etcOrderRequest.setMerchantInfoRecordId("008");
                etcOrderRequest.setGoodsType("012");
                // Tag 2 holds the amount in yuan, so it is converted to cents the same way
                // fillCreateOrderRequest does.
                int cent = Math.round(Float.parseFloat(callEtcBuy.getMerchantOrderAmt()) * 100);
                etcOrderRequest.setMerchantOrderAmt(String.valueOf(cent));
                etcOrderRequest.setMerchantOrderId(callEtcBuy.getPayParentId());
                etcOrderRequest.setPhoneNum(getLoginPhoneNumbers());
                break;
            case 3:
                fillCreateOrderRequest("009");
                break;
            case 4:
                fillCreateOrderRequest("010");
                break;
            case 5: //在线购买
                // The person type picks a goods type and record id pair. Any value other than 1,
                // 3, 4 or 5 takes the final pair.
                int pers = callEtcBuy.getPerson();
                if (pers == 1) {
                    etcOrderRequest.setGoodsType("105"); //商品类型
                    etcOrderRequest.setMerchantInfoRecordId("011");
                } else if (pers == 3) {
                    etcOrderRequest.setGoodsType("015");
                    etcOrderRequest.setMerchantInfoRecordId("015");
                } else if (pers == 4) {
                    etcOrderRequest.setGoodsType("140");
                    etcOrderRequest.setMerchantInfoRecordId("140");
                } else if (pers == 5) {
                    etcOrderRequest.setGoodsType("016");
                    etcOrderRequest.setMerchantInfoRecordId("016");
                } else {
                    etcOrderRequest.setGoodsType("106"); //商品类型
                    etcOrderRequest.setMerchantInfoRecordId("012");
                }
                // Tag 5 holds the amount in fen as an integer string and sends it unchanged. A
                // decimal string such as "12.5" makes parseInt throw NumberFormatException.
                int mMoney = Integer.parseInt(callEtcBuy.getMerchantOrderAmt());
                Log.e("TAG","MONEY="+mMoney);
                etcOrderRequest.setMerchantOrderAmt(mMoney + "");
                etcOrderRequest.setMerchantOrderId(callEtcBuy.getPayParentId());
                etcOrderRequest.setPhoneNum(getLoginPhoneNumbers());
                break;

            default:
                etcOrderRequest.setGoodsType("012");
                etcOrderRequest.setMerchantInfoRecordId("013");
                etcOrderRequest.setMerchantOrderId(orderId);
                etcOrderRequest.setMerchantOrderTime(orderTime);
                etcOrderRequest.setMerchantOrderAmt(orderMoney);
                etcOrderRequest.setPhoneNum(getLoginPhoneNumbers());
                etcOrderRequest.setRechargeAmt(orderMoney);
                etcOrderRequest.setRechargeCardNo(etcCardNo);
                break;
        }
        // Set after the switch, so every tag sends the logged-in user as merchant user id.
        etcOrderRequest.setMerchantUserId(this.getLoginUserIds());
        // The request is sent before the log line, which serializes the object a second time.
        requestEtcOrder(gson.toJson(etcOrderRequest));
        Log.e("error", "etc订单请求" + gson.toJson(etcOrderRequest));
    }

    //取消订单并退出当前界面
    private void cancelOrderAndExit() {

        // Clearing pending callbacks first keeps a delayed pay-screen launch from tags 3 and 4
        // from starting after the user has left.
        mHandler.removeCallbacksAndMessages(null);
        Bundle bundle = new Bundle();
        // Tags 0, 1 and default show a cancel toast and open their card screen with member, card
        // and balance data. Tag 2 opens the ETC home, tags 3 and 4 open the debit-card home, and
        // tag 5 only finishes.
        switch (tags) {
            case 0:
                showToast("订单已取消");
                bundle.putString("memberId", memberId);
                bundle.putString("uimCardNo", etcCardNo);
                bundle.putString("cardBalance", cardBalance);
                openActivity(NFC_UIMHomeActivity.class, bundle);
                mfinish();
                break;
            case 1:
                showToast("订单已取消");
                bundle.putString("memberId", memberId);
                bundle.putString("etcCardNo", etcCardNo);
                bundle.putString("cardBalance", cardBalance);
                bundle.putString("vehiclePlateNo", vehiclePlateNo);
                openActivity(YufuetcRechargePay.class, bundle);
                mfinish();
                break;
            case 2: //html调用钱包下单
                bundle.putString("memberId", memberId);
                openActivity(EtcHomeMainActivity.class, bundle);
                mfinish();
                break;
            case 3:
                Intent it4 = new Intent();
                // This activity is started by its class-name string. A renamed or missing class is
                // therefore found only at run time.
                it4.setClassName(this, "com.bradafen.yufuetcdebitcard.activity.ETCDebitCardHomeActivity");
                startActivity(it4);
                mfinish();
                break;
            case 4:
                Intent it3 = new Intent();
                it3.setClassName(this, "com.bradafen.yufuetcdebitcard.activity.ETCDebitCardHomeActivity");
                startActivity(it3);
                mfinish();
                break;
            case 5: //在线购买

                mfinish();
                break;
            default:
                showToast("订单已取消");
                bundle.putString("memberId", memberId);
                bundle.putString("etcCardNo", etcCardNo);
                bundle.putString("cardBalance", cardBalance);
                bundle.putString("vehiclePlateNo", vehiclePlateNo);
                openActivity(YufuetcRechargePay.class, bundle);
                mfinish();
                break;
        }

    }

    /**
     * The back key is consumed and treated exactly like cancel. Other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 如果返回键按下
                this.cancelOrderAndExit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
