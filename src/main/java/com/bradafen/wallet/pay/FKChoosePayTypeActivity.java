/*
 * Lets the user choose how to pay for an order that another screen hands in through the launching
 * Intent, such as a phone top-up, a utility bill, a POS or scan payment, or a card purchase. In
 * initIntent the Intent's "qufens" extra becomes payChannel, and the PayTypeResolver callbacks
 * copy the amount, merchant number and request objects into fields and fill in the summary views.
 * loadPayTypes then asks the server which methods the merchant supports, and applyPayTypes shows
 * only those rows. A tap on a row ends in openPayTarget, which packs the channel-specific state
 * into a Bundle and starts the card-list, balance-pay or bank-card screen.
 */
package com.bradafen.wallet.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.api.AccountBalanceApi;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.card.CardCouponsActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.cardmenu.PayTypeResolver;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.GetPayTypeListRequest;
import com.bradafen.wallet.request.entity.PayRequest;
import com.bradafen.wallet.request.entity.PosRequest;
import com.bradafen.wallet.request.entity.QuickPayRequest;
import com.bradafen.wallet.response.entity.AccountBalanceResponse;
import com.bradafen.wallet.response.entity.GetPayType;
import com.bradafen.wallet.response.entity.GetPayTypeListResponse;
import com.bradafen.wallet.response.entity.MrchUserDetailDto;
import com.bradafen.wallet.response.entity.PayAllResponse;
import com.bradafen.wallet.response.entity.PaymentQueryRsp;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.utils.LogUtils2;

import java.util.ArrayList;

public class FKChoosePayTypeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.dianzika_img)
    private LinearLayout dianzika_img;//电子卡
    @ViewInject(R.id.shitika_im)
    private LinearLayout shitika_im;//实体卡
    @ViewInject(R.id.dingdan_rela)
    private RelativeLayout dingdan_rela;    //订单
    @ViewInject(R.id.chongzhi_jinelinear)
    private LinearLayout chongzhi_jinelinear; //充值金额
    @ViewInject(R.id.phonenum_linear)
    private LinearLayout phonenum_linear; //手机号
    @ViewInject(R.id.yuezhifu_img)
    private LinearLayout yuezhifu_img; //余额支付
    @ViewInject(R.id.yinhangka_img)
    private LinearLayout yinhangka_img;//银行卡
    @ViewInject(R.id.qita_jinelinear)
    private LinearLayout qita_jinelinear; //其他面值
    /**
     * Set only by onLinePurchase, to the same total as amount, and forwarded as "totleBlance" for
     * the LinePurchaseSelectCardActivity channel.
     */
    private String totalBalance;

    private PayTypeResolver payTypeHelper;

    private String phoneNum;
    /**
     * Order amount as a string; queryBalance parses it with Double.parseDouble, so it must hold a
     * number by the time the balance response arrives.
     */
    private String amount;
    /**
     * Channel key read from the "qufens" extra; openPayTarget and handleExit compare it with
     * equals, so it must be set before any click is handled.
     */
    private String payChannel;
    private String buyBalance;
    private BuyCardParam buyCardParam;
    private PayRequest payRequest;
    private QuickPayRequest quickPayRequest;
    private AccountBalanceResponse accountBalance;
    private String areaCode;
    private String phoneAmount;
    private PayAllResponse payAllResponse;
    private PaymentQueryRsp paymentQueryRsp;
    private ConfirmDialog confirmHelper;

    @ViewInject(R.id.yueicon)
    private ImageView balanceIcon;
    @ViewInject(R.id.yhq_jinelinear)
    private LinearLayout couponAmountLayout;
    @ViewInject(R.id.yhq_yingfu_jinelinear)
    private LinearLayout actualPayLayout;
    @ViewInject(R.id.content_tv)
    private TextView contentText;
    /**
     * Card list copied from the launching Intent for the line-purchase channel and passed on
     * unchanged as "cards".
     */
    private ArrayList<String> cardList;

    private PosRequest posRequest;
    /**
     * Set by onPosPay; handleExit reads it to flag CardCouponsActivity for an amount refresh on
     * leaving a capture_activity payment.
     */
    public boolean couponUsed = false;
    /**
     * Holds the merchant user detail from onCapturePay despite its name; forwarded under the key
     * "sessionId" and inside BuyCardParam.
     */
    private MrchUserDetailDto sessionId;
    private int certStatus;
    /**
     * This id comes from the com.bradafen.etcsdk R class, not the app's own R.
     */
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.phon_numtv)
    private TextView phoneNumText;
    @ViewInject(R.id.phone_jinetv)
    private TextView phoneAmountText;
    @ViewInject(R.id.payment_yuemoneytv)
    private TextView balanceText;
    @ViewInject(R.id.yuettv)
    private TextView balanceLabelText;
    @ViewInject(R.id.content_tv1)
    private TextView payeeLabelText;
    @ViewInject(R.id.content_jinetv)
    private TextView amountText;
    @ViewInject(R.id.yhq_content_tv)
    private TextView couponLabelText;
    @ViewInject(R.id.yhq_content_jinetv)
    private TextView couponAmountText;
    @ViewInject(R.id.yhq_yingfu_content_tv)
    private TextView actualPayLabelText;
    @ViewInject(R.id.yhq_yingfu_content_jinetv)
    private TextView actualPayAmountText;
    private String number;
    /**
     * Merchant number sent with the pay-type and balance queries and forwarded to every target
     * screen; each callback sets it, either to a fixed code or to a value from the request data.
     */
    private String merNo;

    @Override
    @OnClick({R.id.btn_return, R.id.dianzika_img, R.id.shitika_im, R.id.yuezhifu_img, R.id.yinhangka_img})
    public void onClick(View v) {
        // Each button maps to a pay type number that openPayTarget understands: 1 and 2 open the
        // card list, 3 pays from the balance, 4 goes to bank cards.
        switch (v.getId()) {
            case R.id.btn_return:
                handleExit();
                break;
            case R.id.dianzika_img:
                openPayTarget(1);
                break;
            case R.id.shitika_im:
                openPayTarget(2);
                break;
            case R.id.yuezhifu_img:
                // Balance pay is refused up front when the resolver reports too little balance for
                // amount, so no confirmation dialog appears in that case.
                if (!payTypeHelper.hasEnoughBalance(accountBalance, amount)) {
                    showToast("您的账户余额不足,请选择其他支付方式");
                    return;
                }
                // Both balance and bank-card payment pass through a confirmation dialog first; the
                // card rows open their target directly.
                checkBalanceThenOpen(3);
                break;
            case R.id.yinhangka_img:
                checkBalanceThenOpen(4);
                break;
        }


    }

    private void loadPayTypes(String merNo) {
        // The request carries the device id and the message type string; merNo must be set before
        // serialising so the server filters by merchant.
        GetPayTypeListRequest getPayTypeList = new GetPayTypeListRequest(getDeviceId_2(), "GetPayTypeList.Req");
        getPayTypeList.setMerNo(merNo);
        String getPayTypeListJson = gson.toJson(getPayTypeList);
        LogUtils2.i("TAG", "getPayTypeList--->" + getPayTypeListJson);
        BaseRequest(getPayTypeListJson, new ActivityResultView(this) {
            @Override
            public void setOKData(String results) {
                LogUtils2.i("TAG", "getPayTypeList--->" + results);
                GetPayTypeListResponse response = FKChoosePayTypeActivity.this.gson.fromJson(results, GetPayTypeListResponse.class);
                // Runs only on the success callback; a failed request leaves every pay-method row
                // at its layout default visibility.
                applyPayTypes(response.getPayTypeInfo());
            }
        });
    }

    private void openPayTarget(int type) {
        // One Bundle collects the channel-specific extras first; the shared merNo and qufens keys
        // are added after all channel branches have run.
        Bundle bundle = new Bundle();
        // This is a separate if, not part of the chain below, so "PC" runs this block and then
        // matches nothing below.
        if (payChannel.equals("PC")) {
            switch (type) {
                case 1:
                case 2:
                case 3:
                    bundle.putString("phnum", phoneNum);
                    bundle.putString("phmoney", phoneAmount);
                    break;
                case 4:
                    payRequest = payTypeHelper.createPhonePayRequest(payChannel, phoneNum, phoneAmount);
                    bundle.putSerializable("pcPayBean", payRequest);
                    break;
            }
        }
        if (payChannel.equals("capture_activity")) {
            switch (type) {
                // Types 1 and 2 pass the scan-payment pieces separately, each only if set; type 3
                // adds nothing channel-specific here.
                case 1:
                case 2:
                    if (amount != null) {
                        bundle.putString("money", amount);
                    }
                    if (sessionId != null) {
                        bundle.putSerializable("sessionId", sessionId);
                    }
                    if (posRequest != null) {
                        bundle.putSerializable("posRequest", posRequest);
                    }
                    break;
                case 4:
                    // Reuses any BuyCardParam already held and overwrites only amount, merchant
                    // detail and POS request, so other fields from an earlier purchase survive.
                    if (buyCardParam == null) {
                        buyCardParam = new BuyCardParam();
                    }
                    buyCardParam.setMerchantOrderAmt(amount);
                    buyCardParam.setSessionId(sessionId);
                    buyCardParam.setPosRequest(posRequest);
                    bundle.putSerializable("buyCardParam", buyCardParam);
                    break;
            }
        } else if (payChannel.equals("etcBuycard") || payChannel.equals("siao_pay")) {
            // Both channels share one set of extras that does not depend on the pay type chosen.
            bundle.putSerializable("quickPayRequest", quickPayRequest);
            bundle.putString("etcMoney", amount);
            bundle.putSerializable("allResponse", payAllResponse);
        } else if (payChannel.equals("buycard")) {
            bundle.putString("etcMoney", amount);
            bundle.putSerializable("allResponse", payAllResponse);
            bundle.putSerializable("quickPayRequest", quickPayRequest);
            bundle.putSerializable("buyCardParam", buyCardParam);
        } else if (payChannel.equals("LinePurchaseSelectCardActivity")) {
            bundle.putString("number", number);
            bundle.putString("buyBlance", buyBalance);
            bundle.putString("totleBlance", totalBalance);
            bundle.putStringArrayList("cards", cardList);
        } else if (payChannel.equals("EC") || payChannel.equals("WC") || payChannel.equals("GC")) {
            switch (type) {
                case 4:
                    payRequest = payTypeHelper.createBillPayRequest(payChannel, areaCode, paymentQueryRsp);
                    bundle.putSerializable("sdmPayBean", payRequest);
                    break;
                default:
                    bundle.putSerializable("items", paymentQueryRsp);
                    bundle.putString("quhao", areaCode);
            }
        }

        bundle.putString("merNo", merNo);
        bundle.putString("qufens", payChannel);
        // Types 1 and 2 open the same list screen and differ only in the "katype" value; a type
        // outside 1 to 4 builds the Bundle but opens nothing.
        switch (type) {
            case 1:
                bundle.putInt("katype", type);
                openActivity(FKChooseFukaListActivity.class, bundle);
                break;
            case 2:
                bundle.putInt("katype", type);
                openActivity(FKChooseFukaListActivity.class, bundle);
                break;
            case 3:
                openActivity(FKAccountBalancePayActivity.class, bundle);
                break;
            case 4:
                bundle.putInt("flags", 999);
                openActivity(FKChoseBankActivity.class, bundle);
                break;
        }
    }

    private void initIntent() {
        // payChannel is set before bindCallback, so callbacks and later clicks can compare against
        // it.
        payChannel = getIntent().getStringExtra("qufens");

        // The resolver chooses which of these callbacks to call; each one loads amount, merNo and
        // the channel objects into fields, which openPayTarget later reads.
        payTypeHelper.bindCallback(tvTitle, new PayTypeResolver.PayTypeCallback() {
            @Override
            public void onPayRequestReady(String phone, String money, PayRequest payRequest) {
                FKChoosePayTypeActivity.this.payRequest = payRequest;
                phoneNum = phone;
                phoneAmount = money;
                amount = money;
                // Splits an 11-digit number into 3-4-4 groups, so phone must have at least 11
                // characters; for example "13812345678" displays as "138-1234-5678".
                String quhao = phone.substring(0, 3);
                String phoneNumber = phone.substring(3, 7);
                String houn = phone.substring(7, 11);
                phoneNumText.setText(quhao + "-" + phoneNumber + "-" + houn);
                phoneAmountText.setText(MoneyUtils.formatRechargeAmount(money));
                // Phone top-ups show the phone and recharge rows and hide the generic order
                // summary and the other-amount row.
                phonenum_linear.setVisibility(View.VISIBLE);
                chongzhi_jinelinear.setVisibility(View.VISIBLE);
                dingdan_rela.setVisibility(View.GONE);
                qita_jinelinear.setVisibility(View.GONE);
                merNo = "003";
            }

            @Override
            public void onElectricBill(PaymentQueryRsp rsp, String areaCode, String money) {
                FKChoosePayTypeActivity.this.paymentQueryRsp = rsp;
                FKChoosePayTypeActivity.this.areaCode = areaCode;
                FKChoosePayTypeActivity.this.amount = money;
                merNo = "003";
                contentText.setText("电费缴费 : " + MoneyUtils.formatAmount(amount));
                amountText.setText("￥" + MoneyUtils.formatAmount(amount));
            }

            @Override
            public void onGasBill(PaymentQueryRsp rsp, String areaCode, String money) {
                FKChoosePayTypeActivity.this.paymentQueryRsp = rsp;
                FKChoosePayTypeActivity.this.areaCode = areaCode;
                FKChoosePayTypeActivity.this.amount = money;
                merNo = "003";
                contentText.setText("燃气缴费 : " + MoneyUtils.formatAmount(amount));
                amountText.setText("￥" + MoneyUtils.formatAmount(amount));
            }

            @Override
            public void onWaterBill(PaymentQueryRsp rsp, String areaCode, String money) {
                FKChoosePayTypeActivity.this.paymentQueryRsp = rsp;
                FKChoosePayTypeActivity.this.areaCode = areaCode;
                FKChoosePayTypeActivity.this.amount = money;
                merNo = "003";
                contentText.setText("水费缴费 : " + MoneyUtils.formatAmount(amount));
                amountText.setText("￥" + MoneyUtils.formatAmount(amount));
            }

            @Override
            public void onLinePurchase(String totalAmt, Intent intent) {
                // Chained assignment keeps amount and totalBalance equal; the other line-purchase
                // extras come from this activity's own Intent, not from the intent parameter.
                amount = totalBalance = totalAmt;
                number = getIntent().getStringExtra("number");
                buyBalance = getIntent().getStringExtra("buyBlance");
                cardList = getIntent().getStringArrayListExtra("cards");
                contentText.setText("线下购福卡 : " + MoneyUtils.formatAmount(amount));
                amountText.setText("￥" + MoneyUtils.formatAmount(amount));
                merNo = "004";
            }

            @Override
            public void onBuyCard(String transAmt, int merchantId, BuyCardParam buyCard, QuickPayRequest quickPay, PayAllResponse allResp) {
                FKChoosePayTypeActivity.this.amount = transAmt;
                FKChoosePayTypeActivity.this.buyCardParam = buyCard;
                FKChoosePayTypeActivity.this.quickPayRequest = quickPay;
                FKChoosePayTypeActivity.this.payAllResponse = allResp;
                // The resolver writes the title into contentText and returns the merchant number
                // that matches merchantId.
                merNo = FKChoosePayTypeActivity.this.payTypeHelper.setTitleAndGetMerNo(merchantId, contentText, amount);
            }

            @Override
            public void onEtcPay(String totalAmt, Intent intent) {
                FKChoosePayTypeActivity.this.payAllResponse = (PayAllResponse) intent.getSerializableExtra("allResponse");
                FKChoosePayTypeActivity.this.quickPayRequest = (QuickPayRequest) intent.getSerializableExtra("quickPayRequest");
                FKChoosePayTypeActivity.this.amount = totalAmt;
                payeeLabelText.setText("付款给商户名称:");
                contentText.setText("付款金额:");
                amountText.setText("￥" + MoneyUtils.formatAmount(amount) + "元");
                // Reads the merchant number from the quickPayRequest just taken out of the Intent,
                // so that extra has to be present.
                merNo = quickPayRequest.getMerNo();
            }

            @Override
            public void onPosPay(String totalAmt, PosRequest payPos, boolean isCoupon) {
                FKChoosePayTypeActivity.this.amount = totalAmt;
                FKChoosePayTypeActivity.this.posRequest = payPos;
                FKChoosePayTypeActivity.this.couponUsed = isCoupon;
                // The header starts as the current title text, and the coupon branch below may
                // replace it.
                showAmount(tvTitle.getText().toString(), totalAmt);
                dianzika_img.setVisibility(View.VISIBLE);
                shitika_im.setVisibility(View.VISIBLE);

                // 不使用优惠券时，总金额即交易金额
                if (!isCoupon) {
                    // Without a coupon the order total is forced equal to the transaction amount,
                    // so the amounts shown and sent later agree.
                    payPos.setTotalAmt(payPos.getTranAmt());
                }

                //判断优惠券是否可用
                if (payPos.getCardTicketAmt() != null && !payPos.getCardTicketAmt().equals("")) {
                    couponAmountLayout.setVisibility(View.VISIBLE);
                    couponLabelText.setText("优惠券金额:");
                    couponAmountText.setText("￥" + MoneyUtils.formatAmount(payPos.getCardTicketAmt()));
                    actualPayLayout.setVisibility(View.VISIBLE);
                    actualPayLabelText.setText("实际支付金额:");
                    actualPayAmountText.setText("￥" + MoneyUtils.formatAmount(amount));
                    contentText.setText("应支付金额: ");//订单金额
                    amountText.setText("￥" + MoneyUtils.formatAmount(payPos.getTotalAmt()));//订单金额
                } else {
                    contentText.setText("支付金额: ");//订单金额
                    amountText.setText("￥" + MoneyUtils.formatAmount(amount));//订单金额
                }
            }

            @Override
            public void onCapturePay(String transAmt, MrchUserDetailDto mrchUserDetailDto) {
                FKChoosePayTypeActivity.this.amount = transAmt;
                FKChoosePayTypeActivity.this.sessionId = mrchUserDetailDto;
                // Only msgExt values "1" and "2" change the header text; any other value, or a
                // null dto, leaves it as it was.
                if (mrchUserDetailDto != null) {
                    if (mrchUserDetailDto.getMsgExt().equals("1")) {
                        contentText.setText("扫码付款 : " + MoneyUtils.formatAmount(amount));
                    } else if (mrchUserDetailDto.getMsgExt().equals("2")) {
                        contentText.setText("扫码支付 : " + MoneyUtils.formatAmount(amount));
                    }
                }

                dianzika_img.setVisibility(View.VISIBLE);
                shitika_im.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEtcCardPay(String transAmt, String merNo, Intent intent) {
                // The parameter shadows the field, so the explicit this is needed to store it.
                FKChoosePayTypeActivity.this.merNo = merNo;
                FKChoosePayTypeActivity.this.payAllResponse = (PayAllResponse) intent.getSerializableExtra("allResponse");
                FKChoosePayTypeActivity.this.quickPayRequest = (QuickPayRequest) intent.getSerializableExtra("quickPayRequest");
                FKChoosePayTypeActivity.this.amount = transAmt;
                contentText.setText("订单金额 : " + MoneyUtils.formatAmount(amount) + "元");//订单金额
                amountText.setText("￥" + MoneyUtils.formatAmount(amount) + "元");
            }
        });


        // merNo is checked only after bindCallback returns, so pay types load only if a callback
        // has already set a merchant number by then.
        if (!TextUtils.isEmpty(merNo)) {
            loadPayTypes(merNo);
        }
    }

    private void queryBalance() {
        AccountBalanceApi.queryAccountBalance(this, merNo, new AccountBalanceApi.AccountBalanceCallback() {
            @Override
            public void onAccountBalanceLoaded(AccountBalanceResponse response) {
                accountBalance = response;
                // Only a response with code "0000000" and a balance updates the row; any other
                // code leaves balance pay enabled and shows no amount.
                if (accountBalance != null && accountBalance.getRespCode().equals("0000000") && accountBalance.getBalance() != null) {
                    double balance = Double.parseDouble(accountBalance.getBalance());
                    double transAmt = Double.parseDouble(amount);
                    LogUtils2.e("error", balance + "　" + transAmt);
                    // Compares the raw balance with amount without scaling, but shows the balance
                    // divided by 100; for example balance "5000" against amount "3000" stays
                    // enabled and shows 50.0 formatted.
                    if (balance < transAmt) {
                        disableBalancePay();
                    } else {
                        balanceText.setText(MoneyUtils.formatBalance(Double.parseDouble(accountBalance.getBalance()) / 100));
                    }
                }
            }

            @Override
            public void onAccountBalanceFailed(String message) {
                // A failed query counts as unusable, so balance pay is greyed out just as with too
                // little balance.
                disableBalancePay();
            }
        });
    }

    private void disableBalancePay() {
        balanceLabelText.setTextColor(Color.GRAY);
        balanceText.setTextColor(Color.GRAY);
        // The balance is still shown in grey when it is known, so the user sees why the option is
        // off.
        if (accountBalance != null && accountBalance.getBalance() != null) {
            balanceText.setText(MoneyUtils.formatBalance(Double.parseDouble(accountBalance.getBalance()) / 100));
        }
        balanceIcon.setBackgroundResource(R.drawable.yue_icongray);
        // Turning off clicks on the row stops onClick from firing for balance pay.
        yuezhifu_img.setClickable(false);
    }

    private void handleExit() {
        if (payChannel.equals("capture_activity")) {
            if (couponUsed) {
                // The static flag tells the coupon screen to refresh its amounts; it is set only
                // when a capture_activity payment used a coupon.
                CardCouponsActivity.needAmountUpdate = true;
            }
            mfinish();
        } else {
            mfinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_fuka_payment);
        // Injection must run before any annotated view is touched, including tvTitle on the next
        // line.
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);

        // The resolver and dialog must exist before initIntent, which binds the callbacks and may
        // trigger clicks that use the dialog.
        payTypeHelper = new PayTypeResolver(this);
        confirmHelper = new ConfirmDialog(this, true);
        tvTitle.setVisibility(View.VISIBLE);
        showing = true;
        getPayStatusInfo(false);
        // The pay status string from the base class must be numeric or parseInt throws during
        // creation.
        payStatus = Integer.parseInt(getPayStatus());
        initIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same exit path as the return button, so the coupon refresh flag is set
        // either way; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            handleExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the base class pay status each time the screen returns to the foreground,
        // since another screen may have changed it.
        showing = true;
        getPayStatusInfo(false);
        payStatus = Integer.parseInt(getPayStatus());
    }

    public void checkBalanceThenOpen(final int type) {
        // Shows a confirmation dialog without checking the balance itself; only a confirm opens
        // the target, and cancel leaves the screen as it is.
        confirmHelper.show(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                openPayTarget(type);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showAmount(String title, String amount) {
        contentText.setText(title);
        // Formats the amount for display only; the stored amount field is not changed.
        amountText.setText("￥" + MoneyUtils.formatAmount(amount));//订单金额
    }

    private void applyPayTypes(ArrayList<GetPayType> list) {
        // Each entry switches on at most one row by its code; entries with empty or unknown codes
        // are ignored, and rows never listed keep their layout visibility.
        for (int i = 0; i < list.size(); i++) {
            GetPayType item = list.get(i);
            if (!TextUtils.isEmpty(item.getCode()) && item.getCode().equals("1")) {//账户余额
                // Balance pay is offered only when the certification status is 2 or higher; only
                // then is the balance queried, once for each code "1" entry.
                certStatus = Integer.parseInt(getCertStatus());
                if (certStatus >= 2) {
                    yuezhifu_img.setVisibility(View.VISIBLE);
                    queryBalance();
                } else {
                    yuezhifu_img.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(item.getCode()) && item.getCode().equals("2")) {
                shitika_im.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getCode()) && item.getCode().equals("3")) {
                dianzika_img.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getCode()) && item.getCode().equals("4")) {//银行卡
                yinhangka_img.setVisibility(View.VISIBLE);
            }
        }
    }

}
