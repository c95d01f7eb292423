/*
 * Pays an order from the user's account balance, for a phone top-up, a utility bill, a card
 * purchase or recharge, an offline card purchase, a charity gift, or an ETC or scan payment,
 * chosen by the "qufens" extra held in qufen. onCreate starts the fingerprint thread, lets
 * initIntent read the extras into the title, payMoney and the per-flow request objects, then loads
 * the balance. The pay button checks the password and compares balance with payMoney, then calls
 * payPhoneBalance, payBillBalance, requestQuickPay or buyLineCard. Each of these reads card, bank
 * and tract fields from accountBalanceResponse and the password from payPwdEdit, so the balance
 * query must have returned "0000000" first. requestQuickPay reports results through handler, the
 * others through their own callbacks.
 */
package com.bradafen.wallet.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.devicefinger.sdk.core.DeviceFingerprint;
import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.api.AccountBalanceApi;
import com.bradafen.wallet.api.AccountBalanceApi.AccountBalanceCallback;
import com.bradafen.wallet.activity.ActivityStack;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.callback.ResultView;
import com.bradafen.wallet.card.LineBuyCardResultActivity;
import com.bradafen.wallet.entity.HtmlCallEtcBuy;
import com.bradafen.wallet.http.EncryptedHttpTask;
import com.bradafen.wallet.life.FKPaySuccessActivity;
import com.bradafen.wallet.person.FKResetPayPwdActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.FukaBuyRequest;
import com.bradafen.wallet.request.entity.PayRequest;
import com.bradafen.wallet.request.entity.PosRequest;
import com.bradafen.wallet.request.entity.QuickPayInfos;
import com.bradafen.wallet.request.entity.QuickPayRequest;
import com.bradafen.wallet.response.entity.AccountBalanceResponse;
import com.bradafen.wallet.response.entity.FukaBuyResponse;
import com.bradafen.wallet.response.entity.LineBuyCardResultResponse;
import com.bradafen.wallet.response.entity.MrchUserDetailDto;
import com.bradafen.wallet.response.entity.PayAllResponse;
import com.bradafen.wallet.response.entity.PaymentQueryRsp;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.BackKeyUtils;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.view.CustomDialogs;
import com.bradafen.yufunfc_uim.view.activity.RechargeSuccessActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * sdm余额支付
 */

public class FKAccountBalancePayActivity extends BaseActivity implements View.OnClickListener {

    private String merNo;//商户号
    private String payMoney;//付款金额
    /**
     * Copied from buyCardParam only when positive, so it stays 0 otherwise; the value 5 makes
     * requestQuickPay round etcMoney as a float instead of parsing it as an integer.
     */
    private int flags;//标记
    /**
     * Names the launching screen in the buycard flow and picks the title and risk code there.
     */
    private String fromTag;
    /**
     * Amount string that requestQuickPay puts into the single QuickPayInfos entry; in the ETC,
     * scan and card flows it is also payMoney.
     */
    private String etcMoney;
    @ViewInject(R.id.sdm_yuepay_btn)
    private Button payButton;//确认支付
    private CustomDialogs dialog;
    private String dialogMessage;
    private PaymentQueryRsp paymentQueryRsp;//水电煤燃信息
    private int person;
    /**
     * Comes from the "allResponse" extra in the buycard, etcBuycard and siao_pay flows; its tags
     * pick the handler's route, where 0 goes through the main screen to the recharge success page
     * and 5 goes to BackKeyUtils.
     */
    private PayAllResponse payAllResponse;
    /**
     * 账户余额信息
     */
    private AccountBalanceResponse accountBalanceResponse;

    /**
     * Arrives from the intent already built; requestQuickPay only adds the infos list,
     * fingerprint, device id and password before sending.
     */
    private QuickPayRequest quickPayRequest;
    private BuyCardParam buyCardParam;
    private FukaBuyRequest fukaBuyRequest;
    HtmlCallEtcBuy etcBuy;
    @ViewInject(R.id.yue_dingdanmoney)
    private TextView orderMoneyView;//订单金额
    @ViewInject(R.id.sdm_yue_jine)
    private TextView balanceView;//余额金额
    @ViewInject(R.id.sdm_yue_paypwd)
    private PassGuardEdit payPwdEdit;
    private String phoneNum;//充值号码
    private String money;//充值金额
    private String areaCode;
    /**
     * Flow key from the "qufens" extra; it picks the initIntent branch and the onClick dispatch,
     * and is forwarded to the success screens.
     */
    private String qufen;

    private PosRequest posRequest;//pos支付
    /**
     * Volatile because the onCreate thread writes it while deviceFinger() reads it on the main
     * thread.
     */
    private volatile String diveceFinger;
    private String aftdeviceId;
    private String gongyiMoney;
    private String gongyiTitle;
    private String gongyiId;
    private String captureMoney;//扫码付款金额
    private MrchUserDetailDto sessionId;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;//标题

    /**
     * These four fields are filled only in the LinePurchaseSelectCardActivity flow and are read by
     * buyLineCard and its result screen.
     */
    String number;
    String totleBalance;
    String buyBalance;
    ArrayList<String> cards;

    /**
     * Built while the activity is constructed, so it runs on the main thread; requestQuickPay
     * posts here with arg1 1 for a plain success, 5 when tags is 5, and 6 for an isPerson 3
     * result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    String okstr = (String) msg.obj;
                    //tags为0时先回到首页
                    if (payAllResponse != null && payAllResponse.getTags() == 0) {
                        ActivityStack.finishAll();
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("index", 2);
                        openActivity(FKMainActivity.class, bundle2);
                    }
                    Bundle bundle = new Bundle();
                    // The success payload is payAllResponse when present, otherwise the reply
                    // string. The order time is stamped on the device and the order number comes
                    // from quickPayRequest, so both fields must be set before message 1 arrives.
                    if (payAllResponse != null) {
                        payAllResponse.setOrderTime(DateUtils.getStringDate());
                        payAllResponse.setOrderNo(quickPayRequest.getOrderNo());
                        payAllResponse.setType("0");
                        bundle.putString("okstr", gson.toJson(payAllResponse));
                    } else {
                        bundle.putString("okstr", okstr);
                    }
                    bundle.putString("qufen", qufen);
                    // The tags 0 case uses the recharge success page; every other case, including
                    // a null payAllResponse, uses FKPaySuccessActivity.
                    if (payAllResponse != null && payAllResponse.getTags() == 0) {
                        openActivity(RechargeSuccessActivity.class, bundle);
                    } else {
                        openActivity(FKPaySuccessActivity.class, bundle);
                    }
                    break;
                case 5:
                    // The tags 5 case carries no reply, so an empty string is passed as the
                    // response.
                    BackKeyUtils.navigateAfterPay("", buyCardParam.getIsPerson(), FKAccountBalancePayActivity.this,
                            buyCardParam);
                    break;
                case 6:
                    String responsStr = (String) msg.obj;
                    // A null or empty msgExt both become "", because TextUtils.isEmpty is true for
                    // null.
                    if(!TextUtils.isEmpty(responsStr)) {
                        BackKeyUtils.navigateAfterPay(responsStr, buyCardParam.getIsPerson(), FKAccountBalancePayActivity.this,
                                buyCardParam);
                    }else {
                        BackKeyUtils.navigateAfterPay("", buyCardParam.getIsPerson(), FKAccountBalancePayActivity.this,
                                buyCardParam);
                    }
                    break;
            }
        }
    };


    /**
     * POST提交余额支付请求
     *
     * @param payRequest
     */
    private void submitBalancePay(String payRequest) {
        // Shows the progress dialog; each of the four callbacks below dismisses it first.
        baseShowDialog();
        new EncryptedHttpTask(this, new ResultView() {
            @Override
            public void setOKData(String okStr) {
                LogUtils2.error("error", "sdm余额缴费成功-  " + okStr);
                baseDissmissDialog();
                Bundle bundle = new Bundle();
                bundle.putString("okstr", okStr);
                bundle.putString("qufen", qufen);
                openActivity(FKPaySuccessActivity.class, bundle);//充值成功页面
            }

            /**
             * 数据请求成功，但是数据为空
             */
            @Override
            public void setNoData(String errorMsg) {
                baseDissmissDialog();
                LogUtils2.error("error ", "no--超时  " + AppConfig.timeoutCode);
                // An empty reply is treated as submitted but pending: the dialog's button clears
                // the stack and returns to the main screen.
                dialogMessage = "订单已提交,请等待消息通知";
                dialog = new CustomDialogs(FKAccountBalancePayActivity.this, dialogMessage, 1, 1);
                dialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {
                    @Override
                    public void setForgetClick(View v) {

                    }

                    @Override
                    public void onDialogClick(String tag) {
                        dialog.dismiss();
                        ActivityStack.finishAll();
                        backToMain();//返回首页
                    }
                });
                dialog.show();
            }

            /**
             * 返回数据失败
             */
            @Override
            public void setErrorData(String errorMsg, String errorCode) {
                baseDissmissDialog();
                LogUtils2.error("error", errorMsg + " " + errorCode);
                // This one error code opens FKErrorDialogActivity; every other code only shows its
                // message as a toast.
                if (errorCode.equals("5011014")) {
                    Intent intent = new Intent(FKAccountBalancePayActivity.this, FKErrorDialogActivity.class);
                    startActivity(intent);
                } else {
                    showToast(errorMsg);
                }

            }

            /**
             * 网络请求返回失败
             */
            @Override
            public void setConnectDesc(String descStr) {
                baseDissmissDialog();
                LogUtils2.error("error ", "con--  " + descStr);
                showToast(descStr);
            }
        }).execute(payRequest);
    }

    //初始化界面数据
    private void initIntent() {
        // qufen comes from "qufens", while merNo is needed later by queryAccountBalance.
        qufen = getIntent().getStringExtra("qufens");
        merNo = getIntent().getStringExtra("merNo");
        LogUtils2.error("error", qufen);
        // Each branch sets the title and payMoney, the amount that onClick checks against the
        // balance and that the end of this method displays.
        if (qufen.equals("PC")) {
            tvTitle.setText(R.string.f_phone_title);//手机充值
            phoneNum = getIntent().getStringExtra("phnum");
            money = getIntent().getStringExtra("phmoney");
            payMoney = money;
        } else if (qufen.equals("buycard")) {
            // Without the "buyCardParam" extra nothing is read, payMoney stays null and the amount
            // label is left unset.
            if (getIntent().hasExtra("buyCardParam")) {
                payAllResponse = (PayAllResponse) this.getIntent().getSerializableExtra("allResponse");
                buyCardParam = (BuyCardParam) getIntent().getSerializableExtra("buyCardParam");
                etcBuy = (HtmlCallEtcBuy) getIntent().getSerializableExtra("callEtcBuy");
                person = buyCardParam.getIsPerson();
                quickPayRequest = (QuickPayRequest) getIntent().getSerializableExtra("quickPayRequest");
                etcMoney = buyCardParam.getMerchantOrderAmt();
                if (buyCardParam.getFlags() > 0) {
                    flags = buyCardParam.getFlags();
                }
                if (buyCardParam.getFromTag() != null) {
                    fromTag = buyCardParam.getFromTag();
                }
                // This request only carries the risk code chosen below; buyLineCard builds its own
                // instead.
                fukaBuyRequest = new FukaBuyRequest(getDeviceId_2(), "FukaBuySign.Req");

                // FKEntityCardActivity gives risk code "17", FKAddNewCardActivity sets none, and
                // any other tag gives "07"; a null fromTag keeps the default title.
                if (fromTag != null) {
                    if (fromTag.equals("FKEntityCardActivity")) {
                        tvTitle.setText("福卡充值");//福卡充值
                        fukaBuyRequest.setRiskCode("17");
                    } else if (fromTag.equals("FKAddNewCardActivity")) {
                        tvTitle.setText("电子卡购买");//电子卡购买
                    } else {
                        tvTitle.setText("电子卡充值");//电子卡充值
                        fukaBuyRequest.setRiskCode("07");
                    }
                }
                payMoney = buyCardParam.getMerchantOrderAmt();
            }
        } else if (qufen.equals("LinePurchaseSelectCardActivity")) {
            number = getIntent().getStringExtra("number");
            buyBalance = getIntent().getStringExtra("buyBlance");
            totleBalance = getIntent().getStringExtra("totleBlance");
            cards = getIntent().getStringArrayListExtra("cards");
            tvTitle.setText("线下购福卡");
            // When totleBalance is non-empty, the common display at the end of this method
            // replaces this text with the yuan format.
            orderMoneyView.setText(MoneyUtils.formatAmount(totleBalance));
            payMoney = totleBalance;
        } else if (qufen.equals("gongyi")) {
            tvTitle.setText("裕福公益");//裕福公益
            gongyiMoney = getIntent().getStringExtra("gongyimoney");
            gongyiTitle = getIntent().getStringExtra("gongyititle");
            gongyiId = getIntent().getStringExtra("gongyiid");
            payMoney = gongyiMoney;
        } else if (qufen.equals("capture_activity")) {
            // Each capture extra is optional; the POS title follows tranType ("1" is a refund),
            // and a sessionId msgExt of "1" or "2" then overrides it with a scan title.
            if (getIntent().hasExtra("money")) {
                captureMoney = getIntent().getExtras().getString("money");
            }
            if (getIntent().hasExtra("sessionId")) {
                sessionId = (MrchUserDetailDto) getIntent().getExtras().getSerializable("sessionId");
            }
            if (getIntent().hasExtra("posRequest")) {
                posRequest = (PosRequest) getIntent().getExtras().getSerializable("posRequest");
            }
            if (posRequest != null) {
                if (posRequest.getTranType().equals("1")) {
                    tvTitle.setText("POS退款");//POS退款
                } else {
                    tvTitle.setText("POS付款");//POS付款
                }
            }
            if (sessionId != null) {
                if (sessionId.getMsgExt().equals("1")) {
                    tvTitle.setText("扫码付款");//扫码付款
                } else if (sessionId.getMsgExt().equals("2")) {
                    tvTitle.setText("扫码支付");//扫码支付
                }
            }
            // With payMoney "0" the balance check passes, but onClick starts no payment for this
            // flow.
            payMoney = "0";
        } else if (qufen.equals("etcBuycard")) {
            // The title depends on tags 1, 3 or 4, with anything else shown as a purchase; tags 0
            // and 5 also change the handler's route.
            payAllResponse = (PayAllResponse) this.getIntent().getSerializableExtra("allResponse");
            if (payAllResponse.getTags() == 1) {
                tvTitle.setText("ETC充值");//ETC充值
            } else if (payAllResponse.getTags() == 3) {
                tvTitle.setText("ETC记账卡");
            } else if (payAllResponse.getTags() == 4) {
                tvTitle.setText("ETC充值还款");
            } else {
                tvTitle.setText("ETC购买");
            }

            quickPayRequest = (QuickPayRequest) getIntent().getSerializableExtra("quickPayRequest");
            etcMoney = getIntent().getStringExtra("etcMoney");
            payMoney = etcMoney;
        } else if (qufen.equals("siao_pay")) {
            tvTitle.setText("扫码支付");
            payAllResponse = (PayAllResponse) this.getIntent().getSerializableExtra("allResponse");
            quickPayRequest = (QuickPayRequest) getIntent().getSerializableExtra("quickPayRequest");
            etcMoney = getIntent().getStringExtra("etcMoney");
            payMoney = etcMoney;
        } else {
            // Every other key is a utility bill: "WC" water, "EC" electricity, anything else gas,
            // all priced from the "items" query result.
            if (qufen.equals("WC")) {
                tvTitle.setText(R.string.sdm_sfjiaofei);//水费缴费
            } else if (qufen.equals("EC")) {
                tvTitle.setText(R.string.sdm_dfjiaofei);//电费交费
            } else {
                tvTitle.setText(R.string.sdm_trqjiaofei);//天然气缴费
            }
            areaCode = getIntent().getStringExtra("quhao");//区域码
            paymentQueryRsp = (PaymentQueryRsp) this.getIntent().getSerializableExtra("items");
            payMoney = paymentQueryRsp.getPayAmount().toString();
        }
        // payMoney is in fen and is shown in yuan, so "2500" becomes formatYuan(25.0); a null or
        // empty payMoney leaves the label as it is.
        if (!TextUtils.isEmpty(payMoney)) {
            orderMoneyView.setText("¥ " + com.bradafen.wallet.utils.MoneyUtils.formatYuan(Double.parseDouble(payMoney) / 100) + " 元");//订单金额
        }

    }


    /**
     * 关闭余额支付
     */
    private void disablePayButton() {
        // Called only when the balance query fails, which blocks payment until the screen is
        // opened again.
        payButton.setClickable(false);
        payButton.setBackgroundResource(R.drawable.drawable_tuihuobutton_false);//支付按钮不可点击
    }

    /**
     * 加载最新账户余额信息
     */
    private void queryAccountBalance() {
        //查询account的账户余额信息
        AccountBalanceApi.queryAccountBalance(FKAccountBalancePayActivity.this, merNo, new AccountBalanceCallback() {
            @Override
            public void onAccountBalanceLoaded(AccountBalanceResponse response) {
                accountBalanceResponse = response;
                if (accountBalanceResponse != null && accountBalanceResponse.getRespCode().equals("0000000")) {
                    // The balance is in fen, so "12345" is shown from formatYuan(123.45).
                    balanceView.setText(MoneyUtils.formatYuan(Double.parseDouble(accountBalanceResponse.getBalance()) / 100) + "元");
                } else if (accountBalanceResponse != null) {
                    showToast(accountBalanceResponse.getRespDesc());
                }
            }

            @Override
            public void onAccountBalanceError(String message) {
                disablePayButton();
            }
        });
    }

    /**
     * 统一支付请求
     */
    private void requestQuickPay() {
        // A single entry pays the whole amount from the balance account: payType "2", cacheId "0",
        // card fields from the balance reply.
        List<QuickPayInfos> infos = new ArrayList<>();
        QuickPayInfos infos1 = new QuickPayInfos();
        infos1.setTractId(accountBalanceResponse.getTractId());
        infos1.setCacheId("0");
        infos1.setPayType("2");
        infos1.setBankNo(accountBalanceResponse.getBankNo());
        infos1.setOutAccount(accountBalanceResponse.getCardNo());
        infos1.setOutAcctType(accountBalanceResponse.getCardType());
        int amount = 0;
        // flags 5 rounds a decimal string, so "1999.6" becomes 2000; otherwise the string must be
        // a whole number, and a null etcMoney sends 0.
        if (flags == 5) {
            amount = Math.round(Float.valueOf(etcMoney));
        } else {
            if (etcMoney != null) {
                amount = Integer.parseInt(etcMoney);
            }
        }

        infos1.setAmount(amount);
        infos.add(infos1);
        // quickPayRequest must have come from the intent; its infos list is replaced by this one
        // entry.
        quickPayRequest.setInfos(infos);
        quickPayRequest.setDeviceFinger(deviceFinger());
        quickPayRequest.setAftdeviceId(aftdeviceId);
        quickPayRequest.setPaypwd(payPwdEdit.getOutput0());
        String ss = gson.toJson(quickPayRequest);
        Log.i("TAG", "统一支付请求--->requestQuickPay");
        baseShowDialog();
        // Only setOKData is overridden; the other outcomes are left to ActivityResultView, whose
        // setOKData runs first.
        ActivityResultView activityResultView = new ActivityResultView(FKAccountBalancePayActivity.this) {
            @Override
            public void setOKData(String okStr) {
                super.setOKData(okStr);
                LogUtils2.info("TAG", "requestQuickPay-setOKData" + okStr);
                // For isPerson 3 the reply is read as FukaBuyResponse and its msgExt is forwarded
                // without a code check; other replies go on only when the code is "0000000", and
                // this override posts nothing for other codes.
                if (buyCardParam != null && buyCardParam.getIsPerson() == 3) {
                    FukaBuyResponse fukaBuyResponse = gson.fromJson(okStr, FukaBuyResponse.class);
                    Message msg = Message.obtain();
                    msg.arg1 = 6;
                    msg.obj = fukaBuyResponse.getMsgExt();
                    handler.sendMessage(msg);
                } else {
                    ResponseBaseEntity entity = gson.fromJson(okStr, ResponseBaseEntity.class);
                    if (entity.getRespCode().equals("0000000")) {
                        // tags 5 posts arg1 5 with no payload; all other successes post arg1 1
                        // with the raw reply.
                        if (payAllResponse != null && payAllResponse.getTags() == 5) {
                            Message msg = Message.obtain();
                            msg.arg1 = 5;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.obj = okStr;
                            msg.arg1 = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        };
        // BaseRequest receives the finished JSON together with the callback above.
        BaseRequest(ss, activityResultView);
    }

    /**
     * 手机充值余额支付请求
     */
    private void payPhoneBalance() {
        // Phone top-up: chargeType is qufen ("PC"), the province is fixed at "010", and the phone
        // number is the charge key.
        PayRequest payRequest = new PayRequest(getDeviceId_2(), "PayResultSign.Req");//payType支付方式：2.账户余额
        payRequest.setUserId(getLoginUserIds());//获取当前登录的用户id
        payRequest.setUserName(getLoginPhoneNumbers());//用户登陆电话
        payRequest.setChargeType(qufen);
        payRequest.setPayType("2");//余额支付
        payRequest.setProvince("010");//充值省份
        payRequest.setIsPreChargeType("QP");
        payRequest.setChargeKey(phoneNum);
        // Request id is the phone number followed by the current millisecond time, so two taps in
        // different milliseconds give different ids.
        payRequest.setSourceRequestId(phoneNum + System.currentTimeMillis());//本次交易流水
        // payMoney is in fen and is sent both as the pay amount and as the total; a non-numeric
        // string makes BigDecimal throw NumberFormatException.
        BigDecimal payAmount = new BigDecimal(payMoney);//充值金额以分为单位
        payRequest.setPayAmount(payAmount);
        payRequest.setTotalAmountToPay(payAmount);
        payRequest.setDeviceFinger(deviceFinger());
        payRequest.setAftdeviceId(aftdeviceId);
        // onClick only reaches here with a successful balance reply, so these card fields are
        // filled on that path.
        if (accountBalanceResponse != null) {
            payRequest.setPayCardNo(accountBalanceResponse.getCardNo());//支付账户
            payRequest.setBankNo(accountBalanceResponse.getBankNo());
            payRequest.setBankAccountType(accountBalanceResponse.getCardType());
            payRequest.setTractId(accountBalanceResponse.getTractId());
        }
        payRequest.setCacheId("0");
        payRequest.setPayPassword(payPwdEdit.getOutput0());
        submitBalancePay(gson.toJson(payRequest));
        LogUtils2.error("error", "pc余额支付请求");
    }

    /**
     * 水电煤余额支付请求
     */
    private void payBillBalance() {
        // Utility bill: chargeType is "WC", "EC" or the gas key, and all bill fields come from the
        // earlier query result.
        PayRequest payRequest = new PayRequest(getDeviceId_2(), "PayResultSign.Req");
        payRequest.setUserId(getLoginUserIds());//用户id
        payRequest.setUserName(getLoginPhoneNumbers());//用户登陆
        payRequest.setChargeType(qufen);
        payRequest.setPayType("2");//余额支付
        if (paymentQueryRsp != null) {
            payRequest.setProvince(areaCode);//充值省份
            payRequest.setTotalAmountToPay(paymentQueryRsp.getPayAmount());//支付实际金额
            payRequest.setChargeKey(paymentQueryRsp.getChargeKey());//交易号
            payRequest.setCorpId(paymentQueryRsp.getCorpId());//营业厅编号
            payRequest.setChargeContactId(paymentQueryRsp.getChargeContactId());//交费编号
            // Request id is the charge key followed by the current millisecond time.
            payRequest.setSourceRequestId(paymentQueryRsp.getChargeKey() + System.currentTimeMillis());//订单号
            payRequest.setPayAmount(paymentQueryRsp.getPayAmount());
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
        payRequest.setDeviceFinger(deviceFinger());
        // Here cacheId is set only together with the card fields, unlike the phone request, which
        // always sets it.
        if (accountBalanceResponse != null) {
            payRequest.setCacheId("0");//卡ID
            payRequest.setPayCardNo(accountBalanceResponse.getCardNo());//支付账户
            payRequest.setBankNo(accountBalanceResponse.getBankNo());
            payRequest.setBankAccountType(accountBalanceResponse.getCardType());
            payRequest.setTractId(accountBalanceResponse.getTractId());
        }
        payRequest.setPayPassword(payPwdEdit.getOutput0());
        submitBalancePay(gson.toJson(payRequest));
        LogUtils2.error("error", "sdm余额支付请求");
    }


    //购买福卡请求
    private void buyLineCard() {
        // A new request with its own transaction name, so any request built in initIntent is not
        // reused.
        fukaBuyRequest = new FukaBuyRequest(getDeviceId_2(), "FukaRechargeList.Req");
        fukaBuyRequest.setUserId(getLoginUser().getUserId());//用户id
        fukaBuyRequest.setCardNo(accountBalanceResponse.getCardNo());//账户账号
        fukaBuyRequest.setBankCode(accountBalanceResponse.getBankNo());
        fukaBuyRequest.setTractId(accountBalanceResponse.getTractId());
        fukaBuyRequest.setFukaType("1");
        fukaBuyRequest.setWscTransType("2");
        fukaBuyRequest.setFukaNo("0");//福卡号（线上线下类型专用）
        // The total goes in payAmount, and each card is given buyBalance through cardNo2Cost.
        fukaBuyRequest.setPayAmount(totleBalance);
        fukaBuyRequest.setPayCardType(accountBalanceResponse.getCardType());
        fukaBuyRequest.setLoginMobile(getLoginUser().getMobileNum());
        fukaBuyRequest.setCardStyleId("0");
        fukaBuyRequest.setPayPassword(payPwdEdit.getOutput0());
        fukaBuyRequest.setRiskCode("17");
        fukaBuyRequest.setDeviceFinger(deviceFinger());
        fukaBuyRequest.setAftdeviceId(aftdeviceId);
        fukaBuyRequest.setPayType("2");
        fukaBuyRequest.setCacheId("0");
        HashMap<String, String> map = new HashMap<>();
        // Spaces are removed from card numbers, so "1234 5678" becomes "12345678"; two entries
        // that match after this share one map key.
        for (String cardno : cards) {
            map.put(cardno.replace(" ", ""), buyBalance);
        }
        fukaBuyRequest.setCardNo2Cost(map);
        baseShowDialog();
        new EncryptedHttpTask(this, new ResultView() {

            @Override
            public void setOKData(String okStr) {
                baseDissmissDialog();
                LineBuyCardResultResponse entity = gson.fromJson(okStr,
                        LineBuyCardResultResponse.class);
                // On success the result screen gets the reply and the amounts, and this screen
                // closes; any other code shows respDesc and stays open.
                if (entity.getRespCode().equals("0000000")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("lineBuyCardResultResponse", entity);
                    bundle.putString("number", number);
                    bundle.putString("buyBlance", buyBalance);
                    bundle.putString("totleBlance", totleBalance);
                    openActivity(LineBuyCardResultActivity.class, bundle);
                    mfinish();
                } else {
                    showToast(entity.getRespDesc());
                }
            }

            @Override
            public void setNoData(String errorMsg) {
                baseDissmissDialog();
                showToast(errorMsg);
            }

            @Override
            public void setErrorData(String errorMsg, String errorCode) {
                baseDissmissDialog();
                // Every error code opens the error dialog activity here, without showing the
                // message.
                Intent intent = new Intent(FKAccountBalancePayActivity.this, FKErrorDialogActivity.class);
                startActivity(intent);
            }

            @Override
            public void setConnectDesc(String descStr) {
                baseDissmissDialog();
                showToast(descStr);
            }
        }).execute(gson.toJson(fukaBuyRequest));
    }

    /**
     * 回退到主页
     */
    private void backToMain() {
        // Opens the main screen on tab 2, the same tab the handler uses for tags 0.
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        openActivity(FKMainActivity.class, bundle);
    }

    /**
     * 按钮的点击处理事件
     *
     * @param v 操作组件的view
     */
    @OnClick({R.id.sdm_yuepay_wangjitv, R.id.sdm_yuepay_btn, R.id.btn_return})
    @Override
    public void onClick(View v) {
        // The @OnClick annotation binds the three views when ViewUtils.inject runs in onCreate.
        switch (v.getId()) {
            case R.id.sdm_yuepay_wangjitv://忘记密码按钮
                Bundle bundle = new Bundle();
                bundle.putString("payment", "2");
                openActivity(FKResetPayPwdActivity.class, bundle);
                break;
            case R.id.sdm_yuepay_btn://确认支付
                // Checks run in this order: empty password, under 6 characters after trimming,
                // missing or failed balance reply, then balance.
                if (TextUtils.isEmpty(payPwdEdit.getText().toString())) {
                    showToast("请输入密码");
                } else if (payPwdEdit.getText().toString().trim().length() < 6) {
                    showToast("输入的密码不正确");
                } else if (accountBalanceResponse == null || !"0000000".equals(accountBalanceResponse.getRespCode())) {
                    showToast("账户余额获取失败,请稍后再试");
                } else {
                    // Both values are in fen, so a balance of "5000" with payMoney "5001" is
                    // refused as insufficient.
                    float balance = Float.parseFloat(accountBalanceResponse.getBalance());
                    float money = Float.parseFloat(payMoney);
                    LogUtils2.error("error", balance + "/// " + money);
                    if (balance < money) {
                        showToast("您的账户余额不足,请选择其他支付方式");
                    } else {
                        // Dispatch by flow: phone, the three quick-pay keys, the offline purchase,
                        // capture or "yufu" with no call, and every other key as a utility bill.
                        if (qufen.equals("PC")) {
                            payPhoneBalance();//调用手机余额充值接口
                            LogUtils2.error("error", "initPhoneData");
                        } else if(qufen.equals("buycard") || qufen.equals("etcBuycard") || qufen.equals("siao_pay")){
                            requestQuickPay();
                        }else if(qufen.equals("LinePurchaseSelectCardActivity")) {
                            buyLineCard();
                        }else if (qufen.equals("capture_activity") || qufen.equals("yufu")) {
                            //这两种来源不在此发起支付
                        } else {
                            payBillBalance();
                        }
                    }
                }
                break;
            case R.id.btn_return:
                mfinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, and injection must happen before tvTitle
        // and the other views are used.
        setContentView(R.layout.f_wallet_shuidianmei_yue_pay);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        // Default title, which initIntent replaces for every flow.
        tvTitle.setText(R.string.yuepay_title);//余额支付
        // The fingerprint is computed off the main thread. Request builders read diveceFinger at
        // tap time and generate it themselves until this thread has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                diveceFinger = DeviceFingerprint.createFingerprint(FKAccountBalancePayActivity.this, "", "");
            }
        }).start();
        setPassGuardKeyBoard(payPwdEdit, 20, true);
        resigerInvalidTimeHander(payPwdEdit);
        // initIntent must run before queryAccountBalance because the balance query needs the merNo
        // it reads.
        initIntent();
        queryAccountBalance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the screen through mfinish; other keys get the default
        // handling.
        boolean tag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
        } else {
            tag = super.onKeyDown(keyCode, event);
        }
        return tag;
    }

    /** The fingerprint the onCreate thread sets, or, until it has, one generated here. */
    private String deviceFinger() {
        return diveceFinger != null ? diveceFinger : DeviceFingerprint.createFingerprint(this, "", "");
    }
}
