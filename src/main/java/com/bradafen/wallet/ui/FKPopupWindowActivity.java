/*
 * Shows a one-line success message chosen by the type extra. A background thread then waits one
 * second and, based on the same type, either closes the screen or moves on. Type 3 goes through
 * handleReturn, which uses the returnTag extra to decide whether to open FKPaymentAccountActivity.
 * Type 9 builds a bank-payment intent from the PaymentBean passed as bean. Some types also finish
 * other screens through their static instance fields or set PurchaseConfig.phoneNumber.
 */
package com.bradafen.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.purchase.util.PurchaseConfig;
import com.bradafen.wallet.activity.ActivityStack;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.entity.PaymentBean;
import com.bradafen.wallet.pay.FKBankPayActivity;
import com.bradafen.wallet.person.FKPaymentAccountActivity;
import com.bradafen.wallet.person.FKPhoneFindActivity;
import com.bradafen.wallet.person.FKSetNewPwdActivity;
import com.bradafen.wallet.person.FKSetPayPwdActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.utils.LogUtils2;

public class FKPopupWindowActivity extends BaseActivity {
    private TextView messageView;
    /**
     * Read from the intent in onCreate, then read again on the worker thread to choose the closing
     * action.
     */
    private int type;
    /**
     * Set only when the intent carries a bean extra. Type 9 reads its fields, so a type-9 launch
     * must include bean.
     */
    private PaymentBean paymentBean;
    /**
     * Defaults to 0 when the extra is absent, which makes handleReturn only finish.
     */
    private int returnTag;
    private boolean isPay;
    private BuyCardParam buyCardParam;
    /**
     * 返回方法
     */
    private void handleReturn() {

        // FKSetPayPwdActivity clears currentInstance when destroyed, so it is finished only if set.
        if (FKSetPayPwdActivity.currentInstance != null) {
            FKSetPayPwdActivity.currentInstance.finish();
        }
        LogUtils2.i("TAG", "returnTag" + returnTag);
        Bundle bundle = new Bundle();
        // For example, returnTag 7 opens the payment-account screen with tag 7, sets
        // PurchaseConfig.phoneNumber to "1" and finishes; 1 does the same without touching
        // phoneNumber; any other value only finishes.
        switch (returnTag) {
            case 1:
                bundle.putInt("returnTag", returnTag);
                openActivity(FKPaymentAccountActivity.class, bundle);
                mfinish();
                break;
            case 7:
                bundle.putInt("returnTag", returnTag);
                openActivity(FKPaymentAccountActivity.class, bundle);
                PurchaseConfig.phoneNumber = "1";
                mfinish();
                break;
            default:
                mfinish();
                break;
        }
    }

    /**
     * 短信验证
     */
    private void showSmsVerified() {
        messageView.setText("已通过短信验证,账号已解锁!");
    }

    /**
     * 设置登录密码
     */
    private void showLoginPwdSet() {
        messageView.setText("登录密码设置成功,请牢记!");
    }

    /**
     * 修改登录密码
     */
    private void showLoginPwdChanged() {
        messageView.setText("登录密码修改成功,请牢记!");
    }
    /**
     * 设置交易密码
     */
    private void showPayPwdSet() {
        messageView.setText("支付密码设置成功,请牢记!");
    }

    /**
     * 注册成功
     */
    private void showRegisterSuccess(){
        messageView.setText("注册成功");
    }

    /**
     * 修改交易密码
     */
    private void showPayPwdChanged() {
        messageView.setText("支付密码修改成功,请牢记!");
    }

    /**
     * 个人认证
     */
    private void showRealNameVerified() {
        messageView.setText("实名认证成功,请牢记!");
    }
    /**
     * 绑卡
     */
    private void showBankCardBound() {
        messageView.setText("您的银行卡绑定成功!");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_dialog_layout);

        messageView = (TextView) findViewById(R.id.msg_tv);
        // A missing type gives 0, which matches no case in either switch below.
        type = getIntent().getIntExtra("type", 0);
        returnTag = getIntent().getIntExtra("returnTag", 0);
        // The bean extra is checked first, so buyCardParam is read only when there is no bean and
        // returnTag is 3.
        if (getIntent().hasExtra("bean")) {
            paymentBean = (PaymentBean) getIntent().getExtras().getSerializable("bean");
        } else if (3 == returnTag) {
            if (getIntent().hasExtra("buyCardParam")) {
                buyCardParam = (BuyCardParam) getIntent().getSerializableExtra("buyCardParam");
            }
        } else if (4 == returnTag) {

        }

        // Types 9 and 10 show the same pay-password message, and 8 shows the login-password
        // message that type 4 shows without isPay. A type outside 1 to 10 sets no message.
        switch (type) {
            case 1:
                showSmsVerified();
                break;
            case 2:
                showLoginPwdSet();
                break;
            case 3://设置支付密码
                showPayPwdSet();
                break;
            case 4:
                // isPay is read only for type 4 and chooses between the pay-password and
                // login-password messages.
                isPay = getIntent().getBooleanExtra("isPay", false);
                if (isPay) {
                    showPayPwdChanged();
                }else {
                    showLoginPwdChanged();
                }
                break;
            case 5:
                showBankCardBound();
                break;
            case 6:
                showRealNameVerified();
                break;
            case 7:
                showRegisterSuccess();
                break;
            case 8:
                showLoginPwdChanged();
                break;
            case 9:
                showPayPwdChanged();
                break;
            case 10:
                showPayPwdChanged();
                break;
        }

        // 提示显示一秒后按类型关闭或跳转
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    Thread.sleep(1000);

                    switch (type) {
                        case 1:
                            finish();
                            break;
                        case 2:
                            // Both password screens are closed through their static instance
                            // fields, when still set, before this one finishes.
                            if (FKPhoneFindActivity.instance != null) {
                                FKPhoneFindActivity.instance.finish();
                            }
                            if (FKSetNewPwdActivity.instance != null) {
                                FKSetNewPwdActivity.instance.finish();
                            }
                            finish();
                            break;
                        case 3://设置支付密码
                            handleReturn();
                            break;
                        case 4:
                            finish();
                            break;
                        case 5:
                        case 6:
                        case 8:
                            finish();
                            break;
                        case 7:
                            // Type 7 sets the same flag value that handleReturn sets for returnTag
                            // 7.
                            PurchaseConfig.phoneNumber = "1";
                            finish();
                            break;
                        case 9:
                            // Each optional PaymentBean field is copied only when set (non-null,
                            // or flags not -1), so an unset field adds no extra. returnIndex,
                            // isBindPay 2 and the five values after it are always sent.
                            Intent i=new Intent(FKPopupWindowActivity.this, FKBankPayActivity.class);
                            if (paymentBean.getBinResponse() != null) {
                                i.putExtra("binResponse", paymentBean.getBinResponse());
                            }

                            if (paymentBean.getCardNo() != null) {
                                i.putExtra("cardNo", paymentBean.getCardNo());
                            }

                            if (paymentBean.getFlags() != -1) {
                                i.putExtra("flags", paymentBean.getFlags());
                            }

                            if (paymentBean.getFukaNo() != null) {
                                i.putExtra("fukaNo", paymentBean.getFukaNo());
                            }

                            if (paymentBean.getFpTitle() != null) {
                                i.putExtra("fpTitle", paymentBean.getFpTitle());
                            }

                            if (paymentBean.getFpContent() != null) {
                                i.putExtra("fpContent", paymentBean.getFpContent());
                            }

                            if (paymentBean.getFpPostAddress() != null) {
                                i.putExtra("fpPostAddress", paymentBean.getFpPostAddress());
                            }

                            if (paymentBean.getFpRemark() != null) {
                                i.putExtra("fpRemark", paymentBean.getFpRemark());
                            }

                            i.putExtra("returnIndex", paymentBean.getReturnIndex());
                            i.putExtra("isBindPay", 2);

                            i.putExtra("cardStyleId", paymentBean.getCardStyleId());
                            i.putExtra("yufuCardType", paymentBean.getYufuCardType());
                            i.putExtra("position", paymentBean.getPosition());
                            i.putExtra("fromTag", paymentBean.getFromTag());
                            i.putExtra("merchantOrderAmt", paymentBean.getMerchantOrderAmt());

                            if (paymentBean.getPreToOrderBean() != null) {
                                i.putExtra("preToOrderBean", paymentBean.getPreToOrderBean());
                            }

                            if (paymentBean.getFukaOrder() != null) {
                                i.putExtra("fukaOrder", paymentBean.getFukaOrder());
                            }

                            if (paymentBean.getPayYFCards() != null) {
                                i.putExtra("payYFCards", paymentBean.getPayYFCards());
                            }
                            // The bank pay screen is started before ActivityStack.finishAll()
                            // runs.
                            startActivity(i);
                            ActivityStack.finishAll();
                            break;
                        case 10:
                            finish();
                            break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
}
