/*
 * Reads the launching intent of FKChoosePayTypeActivity and decides from its qufens extra which
 * kind of payment is being made, reporting the extracted values through a PayTypeCallback.
 * setPayTypeText, also reached through bindCallback, runs that resolution, which yields a numeric
 * pay type, then looks the number up in getPayTypeNames to label a TextView. The other methods are
 * helpers for the activity. Two builders fill a PayRequest for bill or phone payments, one maps
 * the purchase kind to a title and merchant number, and one compares a balance with an amount. The
 * activity, its intent and qufens are captured once, in the constructor.
 */
package com.bradafen.wallet.cardmenu;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.PayRequest;
import com.bradafen.wallet.request.entity.PosRequest;
import com.bradafen.wallet.request.entity.QuickPayRequest;
import com.bradafen.wallet.response.entity.AccountBalanceResponse;
import com.bradafen.wallet.response.entity.MrchUserDetailDto;
import com.bradafen.wallet.response.entity.PayAllResponse;
import com.bradafen.wallet.response.entity.PaymentQueryRsp;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.MoneyUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves payment type from intent extras and provides pay-type display name
 * mapping.
 */
public class PayTypeResolver {

    private FKChoosePayTypeActivity activity;
    private Intent intent;
    /**
     * Selector read once from the "qufens" extra; resolvePayType compares it by string equality
     * against each known value in turn.
     */
    private String qufens;

    /** Callback interface for payment type resolution */
    public interface PayTypeCallback {
        /**
         * Each resolution calls exactly one of these, except the capture branch, which may call
         * both onPosPay and onCapturePay or neither.
         */
        void onPayRequestReady(String chargeKey, String amount, PayRequest payRequest);
        void onPosPay(String money, PosRequest posRequest, boolean isCardPay);
        void onCapturePay(String money, MrchUserDetailDto payDetail);
        void onEtcPay(String etcMoney, Intent intent);
        void onBuyCard(String amount, int isPerson, BuyCardParam buyCardParam,
                      QuickPayRequest quickPayRequest, PayAllResponse allResponse);
        void onEtcCardPay(String etcMoney, String orderType, Intent intent);
        void onLinePurchase(String totleBlance, Intent intent);
        void onWaterBill(PaymentQueryRsp item, String chargeProvince, String totalAmount);
        void onElectricBill(PaymentQueryRsp item, String chargeProvince, String totalAmount);
        void onGasBill(PaymentQueryRsp item, String chargeProvince, String totalAmount);
    }

    /**
     * The intent and qufens are read here, so the activity must already carry its launching
     * intent. A later change to the activity's intent is not seen by this object.
     */
    public PayTypeResolver(FKChoosePayTypeActivity activity) {
        this.activity = activity;
        this.intent = activity.getIntent();
        this.qufens = intent.getStringExtra("qufens");
    }

    /**
     * Resolves the pay type from intent extras and invokes the appropriate callback method.
     *
     * @param callback the callback to notify with resolved pay types
     * @return payType integer
     */
    private int resolvePayType(PayTypeCallback callback) {
        // Starts at 0, which is also what the "siao_pay" branch returns, since that branch never
        // changes it.
        int payType = 0;
        if (qufens.equals("siao_pay")) { // SIAO
            String etcMoney = intent.getStringExtra("etcMoney");
            callback.onEtcPay(etcMoney, intent);
        } else if (qufens.equals("PC")) { // Phone top-up
            String phmoney = intent.getStringExtra("phmoney");
            String phnum = intent.getStringExtra("phnum");
            PayRequest payRequest = buildQuickPayRequest(qufens, phnum, phmoney);
            callback.onPayRequestReady(phnum, phmoney, payRequest);
            payType = 1;
        } else if (qufens.equals("capture_activity")) { // Scan pay
            // The amount is shared by both callbacks below. With neither a posRequest nor a
            // sessionId extra present, no callback runs and 0 is returned.
            String amount = intent.getExtras().getString("money");

            boolean isCardPay = false;
            if (intent.hasExtra("isCardPay")) {
                isCardPay = intent.getExtras().getBoolean("isCardPay", false);
            }
            // A posRequest with tran type "1" gives 4 and any other tran type gives 5. A null one
            // gives 0, and onPosPay is still called with null.
            if (intent.hasExtra("posRequest")) {
                PosRequest posRequest = (PosRequest) intent.getExtras().getSerializable("posRequest");
                if (posRequest != null) {
                    if (posRequest.getTranType().equals("1")) {
                        payType = 4;
                    } else {
                        payType = 5;
                    }
                } else {
                    payType = 0;
                }
                callback.onPosPay(amount, posRequest, isCardPay);
            }

            // Checked after posRequest, so when both extras are present this branch decides the
            // result. msgExt "1" gives 5 and "2" gives 0; any other value, or a null detail, keeps
            // the value set above.
            if (intent.hasExtra("sessionId")) {
                MrchUserDetailDto payDetail = (MrchUserDetailDto) intent.getExtras().getSerializable("sessionId");
                if (payDetail != null) {
                    if (payDetail.getMsgExt().equals("1")) {
                        payType = 5;
                    } else if (payDetail.getMsgExt().equals("2")) {
                        payType = 0;
                    }
                }
                callback.onCapturePay(amount, payDetail);
            }
        } else if (qufens.equals("etcBuycard")) { // ETC card charge
            String etcMoeny = intent.getStringExtra("etcMoney");
            PayAllResponse allResponse = (PayAllResponse) intent.getSerializableExtra("allResponse");
            String orderType = "";
            // Tags map to a pay type and an order type: 0 gives 13 and "020", 1 gives 6 and "013",
            // 3 gives 7 and "009", and 4 gives 8 and "010". Any other tag, such as 2, gives 8 and
            // "008".
            if (allResponse.getTags() == 0) {
                payType = 13;
                orderType = "020";
            } else if (allResponse.getTags() == 1) {
                payType = 6;
                orderType = "013";
            } else if (allResponse.getTags() == 3) {
                payType = 7;
                orderType = "009";
            } else if (allResponse.getTags() == 4) {
                payType = 8;
                orderType = "010";
            } else {
                orderType = "008";
                payType = 8;
            }
            // Only the amount, order type and raw intent go to the callback; the computed pay type
            // is only returned.
            callback.onEtcCardPay(etcMoeny, orderType, intent);
        } else if (qufens.equals("buycard")) { // Buy card
            BuyCardParam buyCardParam = (BuyCardParam) intent.getSerializableExtra("buyCardParam");
            QuickPayRequest quickPayRequest = (QuickPayRequest) intent.getSerializableExtra("quickPayRequest");
            PayAllResponse allResponse = (PayAllResponse) intent.getSerializableExtra("allResponse");
            // The amount and isPerson value come from the buyCardParam extra, and the pay type is
            // 8 whatever the extras hold.
            callback.onBuyCard(buyCardParam.getMerchantOrderAmt(),
                    buyCardParam.getIsPerson(),
                    buyCardParam, quickPayRequest, allResponse);
            payType = 8;
        } else if (qufens.equals("LinePurchaseSelectCardActivity")) { // Offline card purchase
            String totleBlance = intent.getStringExtra("totleBlance");
            callback.onLinePurchase(totleBlance, intent);
            payType = 9;
        } else if (qufens.equals("WC")) { // Water bill
            PaymentQueryRsp item = (PaymentQueryRsp) intent.getSerializableExtra("items");
            String quhao = intent.getStringExtra("quhao");
            // The payable amount reaches the callback as text through toString, and the "quhao"
            // extra is passed as the province.
            callback.onWaterBill(item, quhao, item.getPayAmount().toString());
            payType = 10;
        } else if (qufens.equals("EC")) { // Electric bill
            PaymentQueryRsp item = (PaymentQueryRsp) intent.getSerializableExtra("items");
            String quhao = intent.getStringExtra("quhao");
            callback.onElectricBill(item, quhao, item.getPayAmount().toString());
            payType = 11;
        } else { // Gas bill
            // Any qufens value not matched above lands here and is handled as a gas bill,
            // returning 12.
            PaymentQueryRsp item = (PaymentQueryRsp) intent.getSerializableExtra("items");
            String quhao = intent.getStringExtra("quhao");
            callback.onGasBill(item, quhao, item.getPayAmount().toString());
            payType = 12;
        }
        return payType;
    }

    /**
     * Builds a PayRequest with all fields set from the item data.
     *
     * @param things the service type string
     * @param type   the province
     * @param item   the payment query item
     * @return the populated PayRequest
     */
    // FKChoosePayTypeActivity calls the builders and setPayTypeText under these names.
    public PayRequest createPhonePayRequest(String things, String chargekey, String amount) {
        return buildQuickPayRequest(things, chargekey, amount);
    }

    public PayRequest createBillPayRequest(String things, String type, PaymentQueryRsp item) {
        return buildPayRequest(things, type, item);
    }

    public void bindCallback(TextView chooseTv, PayTypeCallback callback) {
        // Only forwards to setPayTypeText, so calling it runs the whole resolution and its
        // callbacks.
        setPayTypeText(chooseTv, callback);
    }

    public PayRequest buildPayRequest(String things, String type, PaymentQueryRsp item) {
        // Both builders start from the device id and the same "PayResultSign.Req" name, and both
        // set the same user, charge type and pay type "1" fields.
        PayRequest payRequest = new PayRequest(activity.getDeviceId_2(), "PayResultSign.Req");
        payRequest.setUserId(activity.getLoginUserIds());
        payRequest.setUserName(activity.getLoginPhoneNumbers());
        payRequest.setChargeType(things);
        payRequest.setPayType("1");
        // With a null item, the type argument is ignored and no province, amounts or charge
        // details are set.
        if (item != null) {
            payRequest.setProvince(type);
            payRequest.setTotalAmountToPay(item.getPayAmount());
            payRequest.setChargeKey(item.getChargeKey());
            payRequest.setCorpId(item.getCorpId());
            payRequest.setChargeContactId(item.getChargeContactId());
            // The source request id is the charge key followed by the current epoch milliseconds.
            // Two calls for the same key therefore get different ids unless they fall in the same
            // millisecond.
            payRequest.setSourceRequestId(item.getChargeKey() + System.currentTimeMillis());
            payRequest.setPayAmount(item.getPayAmount());
            payRequest.setChargeStartDate(item.getChargeStartDate());
            payRequest.setChargeEndDate(item.getChargeEndDate());
            payRequest.setChargeCustomName(item.getChargeCustomName());
            // The balance is turned into text by string concatenation.
            payRequest.setBalance("" + item.getBalance());
            payRequest.setIsPreChargeType(item.getIsPreChargeType());
            payRequest.setS1(item.getS1());
            payRequest.setS2(item.getS2());
            payRequest.setS3(item.getS3());
            payRequest.setS4(item.getS4());
        }
        return payRequest;
    }

    /**
     * Builds a quick pay request for phone top-up.
     *
     * @param things the service type
     * @param chargekey the recharge account
     * @param amount the amount
     * @return the populated PayRequest
     */
    public PayRequest buildQuickPayRequest(String things, String chargekey, String amount) {
        PayRequest payRequest = new PayRequest(activity.getDeviceId_2(), "PayResultSign.Req");
        payRequest.setUserId(activity.getLoginUserIds());
        payRequest.setUserName(activity.getLoginPhoneNumbers());
        payRequest.setChargeType(things);
        payRequest.setPayType("1");
        // Province and pre-charge type are fixed here, whereas buildPayRequest takes the province
        // from its caller.
        payRequest.setProvince("010");
        payRequest.setIsPreChargeType("QP");
        payRequest.setChargeKey(chargekey);
        payRequest.setSourceRequestId(chargekey + System.currentTimeMillis());
        // One BigDecimal serves as both the pay amount and the total. A malformed amount makes the
        // constructor throw NumberFormatException: "12.50" parses, but "12,50" does not.
        BigDecimal payment = new BigDecimal(amount);
        payRequest.setPayAmount(payment);
        payRequest.setTotalAmountToPay(payment);
        return payRequest;
    }

    /**
     * Sets the top title based on isPerson and returns the merNo.
     *
     * @param isPerson the isPerson value
     * @param top      the title TextView
     * @param amount   the amount
     * @return merNo
     */
    public String setTitleAndGetMerNo(int isPerson, TextView top, String amount) {
        // For isPerson outside 1 to 5, the title is left unchanged and "004" is returned. Cases 4
        // and 5 differ only in their title and share "016"; for example, isPerson 2 sets the
        // personal purchase title and returns "012".
        String merNo = "004";
        switch (isPerson) {
            case 1:
                top.setText("企业购卡 : " + MoneyUtils.formatAmount(amount));
                merNo = "011";
                break;
            case 2:
                top.setText("个人购卡 : " + MoneyUtils.formatAmount(amount));
                merNo = "012";
                break;
            case 3:
                top.setText("电子卡购买 : " + MoneyUtils.formatAmount(amount));
                merNo = "015";
                break;
            case 4:
                top.setText("电子卡充值 : " + MoneyUtils.formatAmount(amount));
                merNo = "016";
                break;
            case 5:
                top.setText("福卡充值 : " + MoneyUtils.formatAmount(amount));
                merNo = "016";
                break;
        }
        LogUtils2.e("error", "isPerson=" + isPerson + "/// " + "merNo=" + merNo);
        return merNo;
    }

    /**
     * Resolves pay type and sets the text view to display the payment type name.
     *
     * @param chooseTv the TextView to update
     * @param callback the callback for pay type resolution
     */
    public void setPayTypeText(TextView chooseTv, PayTypeCallback callback) {
        // Resolution runs first, so the callbacks fire before the label is set.
        int payType = resolvePayType(callback);

        Map<Integer, String> payTypeMap = getPayTypeNames();
        String payTypeName = payTypeMap.get(payType);
        // When the number has no name in the map, the label stored under 8 is shown instead.
        if (TextUtils.isEmpty(payTypeName)) {
            chooseTv.setText(payTypeMap.get(8));
        } else {
            chooseTv.setText(payTypeName);
        }
    }

    /**
     * Checks whether the user has sufficient balance for the given amount.
     *
     * @param response the account balance response
     * @param payment  the payment amount
     * @return true if the user has sufficient balance, false otherwise
     */
    public boolean hasEnoughBalance(AccountBalanceResponse response, String payment) {
        // A null response or a null balance counts as enough, so the method returns true without
        // comparing anything.
        if (response != null && response.getBalance() != null) {
            // Both strings are parsed as float, and a malformed one throws NumberFormatException.
            // Equal values count as enough: a balance of "50.00" against a payment of "50.00"
            // returns true, while against "50.01" it returns false.
            float userPay = Float.parseFloat(response.getBalance());
            float payPay = Float.parseFloat(payment);
            LogUtils2.e("error", userPay + "/// " + payPay);
            if (userPay < payPay) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the mapping of pay type IDs to display names.
     */
    public Map<Integer, String> getPayTypeNames() {
        // A new HashMap is built on each call, so callers may change the result without affecting
        // later lookups.
        Map<Integer, String> map = new HashMap<>();
        map.put(0, "扫码支付");
        map.put(1, "手机充值");
        map.put(2, "安禾公益");
        map.put(3, "POS付款");
        map.put(4, "POS退款");
        map.put(5, "扫码付款");
        map.put(6, "ETC充值");
        map.put(7, "ETC购买");
        map.put(8, "选择支付方式");
        map.put(9, "线下购福卡");
        map.put(10, "水费缴费");
        map.put(11, "电费缴费");
        map.put(12, "燃气缴费");
        map.put(13, "交通一卡通充值");
        return map;
    }
}
