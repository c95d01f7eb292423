/*
 * Assembles bank-card payment requests from a bound card and the calling activity's login data,
 * and ties the end of a payment to the main screen. A single static success callback is registered
 * by showResultToast or setSuccessCallback, and registering again replaces any pending one.
 * returnToMainTab consumes that callback, and showConfirmDialog calls returnToMainTab when its
 * dialog is clicked. sendQuickPaySms sends the SMS request and runs a one-second countdown on a
 * Timer thread alongside it.
 */
package com.bradafen.wallet.cardmenu;

import android.os.Bundle;
import android.view.View;

import com.bradafen.wallet.activity.ActivityStack;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.pay.FKBankPayActivity;
import com.bradafen.wallet.request.entity.BalanceReCharge;
import com.bradafen.wallet.request.entity.FukaBuyRequest;
import com.bradafen.wallet.request.entity.PayRequest;
import com.bradafen.wallet.request.entity.QuickPayInfos;
import com.bradafen.wallet.request.entity.SendQuickPaySmsReq;
import com.bradafen.wallet.response.entity.PanBankBindItem;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.view.CustomDialogs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PayHelper {

    /**
     * Process-wide slot holding at most one pending callback; returnToMainTab reads it and sets it
     * back to null.
     */
    static PaySuccessCallback successCallback;

    public static BalanceReCharge buildBalanceRecharge(FKBankPayActivity activity, PanBankBindItem mBankBindItem, String payPrice) {
        BalanceReCharge request = new BalanceReCharge(activity.getDeviceId_2(), "ReChargeBalance.Req");
        request.setUserId(activity.getLoginUser().getUserId());
        request.setUserName(activity.getLoginPhoneNumbers());
        request.setPayPrice(payPrice);
        request.setOrderId("0");
        request.setMerchantId("005");
        // The current local time as 14 digits, yyyyMMddHHmmss, goes into the make-order date,
        // while the order id stays "0".
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        request.setMakeOrderDate(orderId);
        request.setPayType("1");
        request.setBankNo(mBankBindItem.getBankNo());//银行编号
        // The card number is sent as stored, spaces included, unlike buildFukaBuyRequest and
        // sendQuickPaySms, which strip them.
        request.setBankAccount(mBankBindItem.getCardNo());
        request.setBankAccountType(mBankBindItem.getCardType());//账号类型
        request.setCacheId(mBankBindItem.getCacheId());
        request.setTractId(mBankBindItem.getTractId());

        return request;
    }

    public static FukaBuyRequest buildFukaBuyRequest(FKBankPayActivity activity, PanBankBindItem mBankBindItem) {
        FukaBuyRequest request = new FukaBuyRequest(activity.getDeviceId_2(), "FukaRechargeList.Req");
        request.setUserId(activity.getLoginUser().getUserId());
        // replaceAll(" ", "") strips every space, so "1234 5678" is sent as "12345678"; a null
        // card number throws here.
        request.setCardNo(mBankBindItem.getCardNo().replaceAll(" ", ""));
        request.setBankCode(mBankBindItem.getBankNo());
        request.setTractId(mBankBindItem.getTractId());
        request.setFukaType("1");
        request.setWscTransType("2");
        request.setFukaNo("0");
        request.setPayCardType(mBankBindItem.getCardType());
        request.setPayType("1");
        request.setCacheId(mBankBindItem.getCacheId());
        request.setLoginMobile(activity.getLoginUser().getMobileNum());
        request.setCardStyleId("0");
        request.setRiskCode("17");

        return request;
    }

    /**
     * Fills mPayRequest in place and returns that same object; a null card leaves it unchanged.
     */
    public static PayRequest fillPayRequest(FKBankPayActivity activity, PayRequest mPayRequest, PanBankBindItem mBankBindItem) {
        if (mBankBindItem != null) {
            mPayRequest.setPayCardNo(mBankBindItem.getCardNo());
            mPayRequest.setBankNo(mBankBindItem.getBankNo());
            mPayRequest.setBankAccountType(mBankBindItem.getCardType());
            mPayRequest.setTractId(mBankBindItem.getTractId());
            mPayRequest.setCacheId(mBankBindItem.getCacheId());
        }
        return mPayRequest;
    }

    public static QuickPayInfos buildQuickPayInfos(PanBankBindItem item, int payType, String payPrice) {
        QuickPayInfos payInfos = new QuickPayInfos();
        payInfos.setTractId(item.getTractId());
        payInfos.setCacheId(item.getCacheId());
        payInfos.setBankNo(item.getBankNo());
        payInfos.setPayType("1");
        payInfos.setOutAccount(item.getCardNo());
        payInfos.setOutAcctType(item.getCardType());
        // Pay type 5 parses the price as a float and rounds half up, so "12.5" gives 13 and "12.4"
        // gives 12, and a null price throws. Any other type needs a whole-number string, so "12.5"
        // throws NumberFormatException, while null leaves the amount at 0.
        int amount = 0;
        if (payType == 5) {
            amount = Math.round(Float.valueOf(payPrice));
        } else if (payPrice != null) {
            amount = Integer.parseInt(payPrice);
        }
        payInfos.setAmount(amount);
        return payInfos;
    }

    /**
     * Shows nothing immediately. It registers a callback that shows the toast when returnToMainTab
     * next runs, replacing any callback already pending. Result code 3 gives the card-purchase
     * message, 8 and 9 the recharge message, and any other code nothing.
     */
    public static void showResultToast(final int resultCode, final BaseActivity activity) {
        PayHelper.setSuccessCallback(new PaySuccessCallback() {
            @Override
            public void onSuccess() {
                switch (resultCode) {
                    case 3:
                        activity.showToast("购卡成功", 2000);
                        break;
                    case 8:
                    case 9:
                        activity.showToast("充值成功", 2000);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public static void setSuccessCallback(PaySuccessCallback callback) {
        successCallback = callback;
    }

    public static PaySuccessCallback getSuccessCallback() {
        return successCallback;
    }

    /**
     * 显示提示框，点击后返回主页
     *
     * @param context
     * @param message
     */
    public static void showConfirmDialog(final BaseActivity context, String message) {
        final CustomDialogs dialog = new CustomDialogs(context, message, 1, 1);
        dialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {
            @Override
            public void onDialogClick(String code) {
                dialog.dismiss();
                // Returning to tab 2 also fires and clears any pending success callback.
                PayHelper.returnToMainTab(context, 2);
            }

            @Override
            public void setForgetClick(View v) {

            }
        });
        dialog.show();

    }


    public static void sendQuickPaySms(final FKBankPayActivity activity, PanBankBindItem mBankBindItem, String phone,
                                       final String amount, final CountdownListener countdownListener) {

        SendQuickPaySmsReq smsReq = new SendQuickPaySmsReq(activity.getDeviceId_2(), "SendQuickPaySmsSign.Req");
        smsReq.setUserId(activity.getLoginUserIds());
        smsReq.setBankNo(mBankBindItem.getBankNo());
        smsReq.setTractId(mBankBindItem.getTractId());
        smsReq.setCardNo(mBankBindItem.getCardNo().replaceAll(" ", ""));
        smsReq.setCardType(mBankBindItem.getCardType());
        smsReq.setPhone(phone);
        smsReq.setTransAmt(amount);
        LogUtils2.i("TAG", activity.gson.toJson(smsReq));
        // The countdown starts as the request is sent, whatever the response turns out to be.
        final Timer timer = new Timer();
        // 60秒倒计时，每秒回调一次
        timer.schedule(new TimerTask() {

            // Counts 60 down to 0, so onTick runs 61 times, once per second starting immediately;
            // the next run cancels both the task and the timer thread. onTick runs on the Timer's
            // background thread, so a listener that touches views must post to the UI thread
            // itself.
            int time = 60;

            @Override
            public void run() {
                if (time >= 0) {
                    countdownListener.onTick(time);
                    time--;
                } else {
                    cancel();
                    timer.cancel();
                }
            }
        }, 0, 1000);
        activity.BaseRequest(activity.gson.toJson(smsReq), new ActivityResultView(activity));
    }

    public interface CountdownListener {
        /**
         * Receives the remaining count in seconds, from 60 down to 0.
         */
        void onTick(int millLong);
    }

    public interface PaySuccessCallback {
        void onSuccess();
    }

    public static void returnToMainTab(BaseActivity activity, int tabIndex) {
        // Finishes the stacked activities before opening the main screen, passing the tab under
        // the "index" key.
        ActivityStack.finishAll();
        Bundle data = new Bundle();
        data.putInt("index", tabIndex);
        activity.openActivity(FKMainActivity.class, data);
        // Runs the callback registered through setSuccessCallback or showResultToast, if any, once.
        // It runs after the main screen is requested.
        PaySuccessCallback callback = successCallback;
        successCallback = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

}
