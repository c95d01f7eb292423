/*
 * Collects a prepaid card number and its password, then submits the payment for the channel named
 * by the qufens extra. onCreate binds the views, starts a background thread for the device
 * fingerprint, sets up the PassGuard keyboard and calls initIntent, which reads the channel's
 * extras into fields and shows the amount. The pay button checks the input, stores the card number
 * and calls pay. pay then branches by channel to a PayResultSign request (phone, utilities,
 * merchant scan), a POS request or a unified quick-pay request. The POS and quick-pay callbacks
 * compare respCode with 0000000 and show respDesc otherwise, while submitPayRequest opens the
 * result screen for any OK answer.
 */
package com.bradafen.wallet.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.device.fingerprint.sdk.DeviceFingerprint;
import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.bradafen.wallet.activity.ActivityStack;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.life.FKPaySuccessActivity;
import com.bradafen.wallet.request.entity.PayRequest;
import com.bradafen.wallet.request.entity.PosRequest;
import com.bradafen.wallet.request.entity.QuickPayInfos;
import com.bradafen.wallet.request.entity.QuickPayRequest;
import com.bradafen.wallet.response.entity.MrchUserDetailDto;
import com.bradafen.wallet.response.entity.PayAllResponse;
import com.bradafen.wallet.response.entity.PaymentQueryRsp;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.yufunfc_uim.view.activity.RechargeSuccessActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 福卡/电子卡支付: pays the order handed on by FKChooseFukaListActivity with one prepaid card.
 * Extras: "qufens" (the channel, as in FKAccountBalancePayActivity / FKBankPayActivity), "kanum"
 * (the chosen card; with "katype" 0 no card was chosen and the user types the number), and the
 * channel's own data. The card password is entered in a PassGuard field. On success the result
 * screen FKPaySuccessActivity (or the transit-card RechargeSuccessActivity for ETC tags 0) opens.
 */
public class FKFukaPayActivity extends BaseActivity implements View.OnClickListener {

    /** payType of a prepaid-card payment (bank card is "1", account balance "2"). */
    private static final String FUKA_PAY_TYPE = "3";

    private TextView tvTitle;
    private View returnButton;
    private TextView moneyText;
    private EditText cardNoEdit;
    private PassGuardEdit passwordEdit;
    private Button payButton;

    /**
     * initIntent turns a missing channel extra into "", so the equals calls in pay and initIntent
     * never see null.
     */
    private String qufen;
    /**
     * Starts as the kanum extra and is replaced by the typed, space-stripped number when pay is
     * pressed, so every request uses what the field shows.
     */
    private String cardNo;
    private int katype;
    /**
     * Kept as text so each channel can build a BigDecimal or float from it; if it is null or
     * empty, the amount label is never set.
     */
    private String payMoney;// 支付金额(分)
    /**
     * Volatile because the fingerprint thread writes it and the main thread reads it in
     * deviceFinger; it is null until that thread finishes.
     */
    private volatile String diveceFinger;

    private String phoneNum;// 手机充值号码
    private String areaCode;// 水电煤区号
    /**
     * initIntent fills only the fields of the current channel; the others stay null.
     */
    private PaymentQueryRsp paymentQueryRsp;
    private PosRequest posRequest;// pos交易
    private MrchUserDetailDto sessionId;// 扫码商户
    private PayAllResponse payAllResponse;
    private QuickPayRequest quickPayRequest;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
            case R.id.fukapay_pay_BT:
                // Spaces are removed before checking, so "1234 5678 9012" passes as a 12-character
                // number. Only the lengths 12 and 16 are accepted, and the checks run in order, so
                // only the first failing one is reported.
                String number = cardNoEdit.getText().toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(number)) {
                    showToast("请输入卡号");
                } else if (number.length() != 16 && number.length() != 12) {
                    showToast("输入的卡号不正确");
                } else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    showToast("请输入卡密码");
                } else if (passwordEdit.getText().toString().trim().length() < 6) {
                    showToast("输入的密码不正确");
                } else if (!isNetworkConnected(this)) {
                    showToast("当前无网络连接");
                } else {
                    // The typed number replaces the intent's card number only after every check
                    // has passed.
                    cardNo = number;
                    pay();
                }
                break;
        }
    }

    private void pay() {
        // The value sent as the password is PassGuard's getOutput0, while the checks above read
        // getText.
        String password = passwordEdit.getOutput0();
        // capture_activity covers both a POS transaction (a posRequest extra was given) and a
        // merchant scan (no posRequest).
        if (qufen.equals("capture_activity")) {
            if (posRequest != null) {
                payPos(password);
            } else {
                payScan(password);
            }
        } else if (qufen.equals("etcBuycard") || qufen.equals("siao_pay")) {
            requestQuickPay(password);
        } else if (qufen.equals("PC")) {
            // For phone top-up, the charge key is the phone number, and the source request id is
            // that number followed by the digits of System.currentTimeMillis.
            PayRequest payRequest = newPayRequest(password);
            payRequest.setProvince("010");
            payRequest.setIsPreChargeType("QP");
            payRequest.setChargeKey(phoneNum);
            payRequest.setSourceRequestId(phoneNum + System.currentTimeMillis());
            // new BigDecimal throws on null or non-numeric text, so this branch needs the phmoney
            // extra to be a number.
            BigDecimal amount = new BigDecimal(payMoney);
            payRequest.setPayAmount(amount);
            payRequest.setTotalAmountToPay(amount);
            submitPayRequest(payRequest);
        } else {// WC EC GC
            PayRequest payRequest = newPayRequest(password);
            // Without a paymentQueryRsp, the request goes out with only what newPayRequest set and
            // no amount.
            if (paymentQueryRsp != null) {
                payRequest.setProvince(areaCode);
                payRequest.setTotalAmountToPay(paymentQueryRsp.getPayAmount());
                payRequest.setPayAmount(paymentQueryRsp.getPayAmount());
                payRequest.setChargeKey(paymentQueryRsp.getChargeKey());
                payRequest.setCorpId(paymentQueryRsp.getCorpId());
                payRequest.setChargeContactId(paymentQueryRsp.getChargeContactId());
                payRequest.setSourceRequestId(paymentQueryRsp.getChargeKey() + System.currentTimeMillis());
                payRequest.setChargeStartDate(paymentQueryRsp.getChargeStartDate());
                payRequest.setChargeEndDate(paymentQueryRsp.getChargeEndDate());
                payRequest.setChargeCustomName(paymentQueryRsp.getChargeCustomName());
                payRequest.setBalance(paymentQueryRsp.getBalance() + "");
                payRequest.setIsPreChargeType(paymentQueryRsp.getIsPreChargeType());
                payRequest.setS1(paymentQueryRsp.getS1());
                payRequest.setS2(paymentQueryRsp.getS2());
                payRequest.setS3(paymentQueryRsp.getS3());
                payRequest.setS4(paymentQueryRsp.getS4());
            }
            submitPayRequest(payRequest);
        }
    }

    /** PayResultSign.Req paid from the card, as the balance and bank screens build it. */
    private PayRequest newPayRequest(String password) {
        // Shared base for the phone, utilities and scan payments: the channel goes in as
        // chargeType, the card as payCardNo and FUKA_PAY_TYPE as payType. Callers add the amount
        // and charge data.
        PayRequest payRequest = new PayRequest(getDeviceId_2(), "PayResultSign.Req");
        payRequest.setUserId(getLoginUserIds());
        payRequest.setUserName(getLoginPhoneNumbers());
        payRequest.setChargeType(qufen);
        payRequest.setPayType(FUKA_PAY_TYPE);
        payRequest.setPayCardNo(cardNo);
        payRequest.setCacheId("0");
        payRequest.setDeviceFinger(deviceFinger());
        payRequest.setPayPassword(password);
        return payRequest;
    }

    private void submitPayRequest(PayRequest payRequest) {
        LogUtils2.e("error", "福卡支付请求 " + qufen);
        // Only setOKData is overridden, so error answers take ActivityResultView's default
        // handling. Any OK answer opens the result screen with the raw response and the channel,
        // without checking respCode.
        BaseRequest(gson.toJson(payRequest), new ActivityResultView(this) {
            @Override
            public void setOKData(String okStr) {
                baseDissmissDialog();
                Bundle bundle = new Bundle();
                bundle.putString("okstr", okStr);
                bundle.putString("qufen", qufen);
                openActivity(FKPaySuccessActivity.class, bundle);
                mfinish();
            }
        });
    }

    /** Scan-to-pay at a merchant (QueryMrchInfo session): the amount typed by the user. */
    private void payScan(String password) {
        PayRequest payRequest = newPayRequest(password);
        BigDecimal amount = new BigDecimal(payMoney);
        payRequest.setPayAmount(amount);
        payRequest.setTotalAmountToPay(amount);
        // The source request id is the card number followed by the current millis.
        payRequest.setSourceRequestId(cardNo + System.currentTimeMillis());
        // The merchant session goes as JSON in msgExt; without one, the request carries no
        // merchant data.
        if (sessionId != null) {
            payRequest.setMsgExt(gson.toJson(sessionId));
        }
        submitPayRequest(payRequest);
    }

    /** POS payment or refund: the scanned POS request is sent with the card and its password. */
    private void payPos(String password) {
        // The posRequest from the intent is filled in place with the card, password, user and
        // fingerprint before it is serialised.
        posRequest.setCardNum(cardNo);
        posRequest.setPayPass(password);
        posRequest.setUserId(getLoginUserIds());
        posRequest.setDiveceFinger(deviceFinger());
        // The JSON must be taken before the password is cleared: the sent request keeps it, while
        // the object reused for the success bundle no longer holds it.
        String json = gson.toJson(posRequest);
        // The password does not travel on to the result screen.
        posRequest.setPayPass(null);
        BaseRequest(json, new ActivityResultView(this) {
            @Override
            public void setOKData(String okStr) {
                baseDissmissDialog();
                ResponseBaseEntity response = gson.fromJson(okStr, ResponseBaseEntity.class);
                // Only 0000000 counts as success; any other code shows the server's respDesc and
                // leaves the form open for another try.
                if (response.getRespCode().equals("0000000")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("okstr", gson.toJson(posRequest));
                    bundle.putString("qufen", qufen);
                    bundle.putString("merName", posRequest.getMerName());
                    bundle.putString("tranType", posRequest.getTranType());
                    bundle.putString("referNo", posRequest.getReferNo());
                    // The result screen gets cardTicketAmt, and totalAmt with it, only when a
                    // ticket amount is present.
                    if (!TextUtils.isEmpty(posRequest.getCardTicketAmt())) {
                        bundle.putString("cardTicketAmt", posRequest.getCardTicketAmt());
                        bundle.putString("totalAmt", posRequest.getTotalAmt());
                    }
                    openActivity(FKPaySuccessActivity.class, bundle);
                    mfinish();
                } else {
                    showToast(response.getRespDesc());
                }
            }
        });
    }

    /** 统一支付请求 with the card as the one pay entry. */
    private void requestQuickPay(String password) {
        List<QuickPayInfos> infos = new ArrayList<>();
        QuickPayInfos cardInfo = new QuickPayInfos();
        cardInfo.setCacheId("0");
        cardInfo.setPayType(FUKA_PAY_TYPE);
        cardInfo.setOutAccount(cardNo);
        // The amount is rounded from the text as a float, e.g. "1500" gives 1500 and "99.5" gives
        // 100. A null payMoney sends 0, and non-numeric text throws.
        cardInfo.setAmount(payMoney == null ? 0 : Math.round(Float.valueOf(payMoney)));
        infos.add(cardInfo);
        // setInfos overwrites whatever list the quickPayRequest from the intent held.
        quickPayRequest.setInfos(infos);
        quickPayRequest.setDeviceFinger(deviceFinger());
        quickPayRequest.setPaypwd(password);
        BaseRequest(gson.toJson(quickPayRequest), new ActivityResultView(this) {
            @Override
            public void setOKData(String okStr) {
                baseDissmissDialog();
                ResponseBaseEntity response = gson.fromJson(okStr, ResponseBaseEntity.class);
                if (response.getRespCode().equals("0000000")) {
                    Bundle bundle = new Bundle();
                    // With a payAllResponse, the result screen gets it stamped with the current
                    // time and the request's order number; otherwise it gets the raw server
                    // answer.
                    if (payAllResponse != null) {
                        payAllResponse.setOrderTime(DateUtils.getStringDate());
                        payAllResponse.setOrderNo(quickPayRequest.getOrderNo());
                        bundle.putString("okstr", gson.toJson(payAllResponse));
                    } else {
                        bundle.putString("okstr", okStr);
                    }
                    bundle.putString("qufen", qufen);
                    // Tags 0 (transit card): back to the main tab with the recharge result on top.
                    if (payAllResponse != null && payAllResponse.getTags() == 0) {
                        ActivityStack.finishAll();
                        Bundle mainBundle = new Bundle();
                        mainBundle.putInt("index", 2);
                        openActivity(FKMainActivity.class, mainBundle);
                        openActivity(RechargeSuccessActivity.class, bundle);
                    } else {
                        openActivity(FKPaySuccessActivity.class, bundle);
                    }
                    mfinish();
                } else {
                    showToast(response.getRespDesc());
                }
            }
        });
    }

    private void initIntent() {
        qufen = getIntent().getStringExtra("qufens");
        cardNo = getIntent().getStringExtra("kanum");
        katype = getIntent().getIntExtra("katype", 0);
        // A missing channel becomes "", which falls through to the last branch and shows the
        // sdm_trqjiaofei title.
        if (qufen == null) {
            qufen = "";
        }
        if (qufen.equals("PC")) {
            tvTitle.setText(R.string.f_phone_title);
            phoneNum = getIntent().getStringExtra("phnum");
            payMoney = getIntent().getStringExtra("phmoney");
        } else if (qufen.equals("capture_activity")) {
            payMoney = getIntent().getStringExtra("money");
            sessionId = (MrchUserDetailDto) getIntent().getSerializableExtra("sessionId");
            posRequest = (PosRequest) getIntent().getSerializableExtra("posRequest");
            if (posRequest != null) {
                // tranType "1" titles the screen as a refund and anything else as a payment. The
                // amount prefers totalAmt over tranAmt and overrides the money extra read above.
                tvTitle.setText(posRequest.getTranType().equals("1") ? "POS退款" : "POS付款");
                payMoney = posRequest.getTotalAmt() != null ? posRequest.getTotalAmt() : posRequest.getTranAmt();
            } else {
                tvTitle.setText("扫码支付");
            }
        } else if (qufen.equals("etcBuycard") || qufen.equals("siao_pay")) {
            tvTitle.setText(qufen.equals("siao_pay") ? "扫码支付" : "ETC支付");
            payAllResponse = (PayAllResponse) getIntent().getSerializableExtra("allResponse");
            quickPayRequest = (QuickPayRequest) getIntent().getSerializableExtra("quickPayRequest");
            payMoney = getIntent().getStringExtra("etcMoney");
        } else {
            if (qufen.equals("WC")) {
                tvTitle.setText(R.string.sdm_sfjiaofei);
            } else if (qufen.equals("EC")) {
                tvTitle.setText(R.string.sdm_dfjiaofei);
            } else {
                tvTitle.setText(R.string.sdm_trqjiaofei);
            }
            areaCode = getIntent().getStringExtra("quhao");
            paymentQueryRsp = (PaymentQueryRsp) getIntent().getSerializableExtra("items");
            // The utilities amount comes from the query result's payAmount, so a result without
            // one leaves payMoney null and no amount shown.
            if (paymentQueryRsp != null && paymentQueryRsp.getPayAmount() != null) {
                payMoney = paymentQueryRsp.getPayAmount().toString();
            }
        }
        if (!TextUtils.isEmpty(payMoney)) {
            // payMoney is in fen, and moving the point two places gives yuan, e.g. "1234" shows ¥
            // 12.34 元 and "5" shows ¥ 0.05 元.
            moneyText.setText("¥ " + new BigDecimal(payMoney).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " 元");
        }
        // A chosen card (katype 1) is fixed; without one the user types the card number.
        if (katype == 1 && !TextUtils.isEmpty(cardNo)) {
            cardNoEdit.setText(cardNo);
            cardNoEdit.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_fuka_pay_layout);
        tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        returnButton = findViewById(R.id.btn_return);
        moneyText = (TextView) findViewById(R.id.fukapay_money_TV);
        cardNoEdit = (EditText) findViewById(R.id.fukapay_cardno_ET);
        passwordEdit = (PassGuardEdit) findViewById(R.id.fukapay_pwd_ET);
        payButton = (Button) findViewById(R.id.fukapay_pay_BT);
        tvTitle.setVisibility(View.VISIBLE);
        // This is only a default: initIntent runs afterwards and sets a title for every channel.
        tvTitle.setText("福卡支付");

        // The fingerprint is computed off the main thread and read when a request is built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                diveceFinger = DeviceFingerprint.getFingerprint(FKFukaPayActivity.this, "", "");
            }
        }).start();
        setPassGuardKeyBoard(passwordEdit, 8, true);
        resigerInvalidTimeHander(passwordEdit);
        // initIntent must run after the views are bound, because it writes the title, amount and
        // card number fields.
        initIntent();
        returnButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through mfinish like the return button, and the key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The fingerprint the onCreate thread sets, or, until it has, one generated here. */
    private String deviceFinger() {
        // If the background thread has not finished when the user pays, the fingerprint is
        // computed on the main thread and not stored, so a second early call computes it again.
        return diveceFinger != null ? diveceFinger : DeviceFingerprint.getFingerprint(this, "", "");
    }
}
