package com.bradafen.wallet.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bigkoo.a.b_2;
import com.bigkoo.a.d;
import com.bigkoo.a.e;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.person.FKPaymentAccountActivity;
import com.bradafen.wallet.person.FKSetPayPwdActivity;

/**
 * 决策对话框
 */
public class ConfirmDialog implements e, d {

    /**
     * Holds only the most recently created dialog. isDialogShowing and the dismiss calls act on
     * this one, not on any dialog created earlier.
     */
    private b_2 dialog;
    /**
     * Set to true only in checkCertification, once the pay status is at least 1.
     */
    private boolean certPending; //已开通支付账户标志
    private boolean payPwdFlow; //支付密码设置流程
    private Context context;

    public ConfirmDialog(Context context) {
        this.context = context;
    }
    /**
     * When flag is true, a tap on the confirm button first checks the pay status before choosing
     * the next page. See case 0 of i.
     */
    public ConfirmDialog(Context context,boolean flag) {
        this.context = context;
        this.payPwdFlow = flag;
    }
    public b_2 createDialog(Context context, String title, String msg, String cancel, String role,
                                           e listener) {
        String[] items = new String[]{role};
        dialog = new b_2(title, msg, cancel, items, null, context,
                b_2.b_3.Alert,
                listener).a(false).a(this);
        return dialog;
    }

    /* 安全验证提示 */
    public void showVerifyDialog(e listener) {
        dialog = createDialog(context, "安全验证","为保障您的账户安全\n请输入手机短信验证码", null, "确定", listener);
        dialog.show();
    }

    /* 支付账户及实名认证确认 */
    public void checkCertification(ConfirmListener listener) {
        // The context must be a BaseActivity, and the status string must parse as an int, or this
        // throws. The pay account is checked first; certification is checked only once the pay
        // status is at least 1.
        if (Integer.parseInt(((BaseActivity) context).getPayStatus()) >= 1) {
            certPending = true;
            if (Integer.parseInt(((BaseActivity) context).getCertStatus()) >= 2) {
                listener.onCertified();
            } else {
                // The dialog reports back to this class, not to the ConfirmListener. A tap
                // therefore leads to a page change, never to onCertified or onPayAccountReady.
                dialog = createDialog(context, "提示", "是否进行实名认证", "取消", "实名认证", this);
                dialog.show();
            }
        } else {
            dialog = createDialog(context, "提示", "是否开通支付账户", "取消", "开通账户", this);
            dialog.show();
        }
    }

    /* 支付账户是否存在确认 */
    public void checkPayAccount(ConfirmListener listener) {
        if (Integer.parseInt(((BaseActivity) context).getPayStatus()) >= 1) {
            listener.onPayAccountReady();
        } else {
            dialog = createDialog(context, "提示", "是否开通支付账户", "取消", "开通账户", this);
            dialog.show();
        }
    }

    public boolean isDialogShowing() {
        if (dialog != null && dialog.isShowing()){
            return true;
        }
        return false;
    }

    @Override
    public void i(Object dialog, int which) {
        switch (which) {
            case 0://密码设置
                if (which == 0) {
                    if(payPwdFlow){
                        // A pay account that already exists leads to FKPaymentAccountActivity;
                        // otherwise FKSetPayPwdActivity opens. Both carry returnTag 4.
                        if (Integer.parseInt(((BaseActivity) context).getPayStatus()) >= 1) {
                            Intent payPwdIntent = new Intent(context, FKPaymentAccountActivity.class);
                            payPwdIntent.putExtra("returnTag", 4);
                            context.startActivity(payPwdIntent);
                        } else {
                            Bundle payPwdBundle = new Bundle();
                            payPwdBundle.putInt("returnTag", 4);
                            ((BaseActivity) context).openActivity(FKSetPayPwdActivity.class,payPwdBundle);
                        }
                    }else{
                        Bundle payPwdBundle = new Bundle();
                        payPwdBundle.putInt("returnTag", 4);
                        ((BaseActivity) context).openActivity(FKSetPayPwdActivity.class,payPwdBundle);
                    }
                }
                break;
            case -1:
                this.dialog.dismiss();
                break;
        }
    }

    @Override
    public void l(Object dialog) {
        // The parameter shadows the field, so this acts on the stored dialog.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /* 回调函数定义 */
    public interface ConfirmListener {
        void onCertified();
        void onPayAccountReady();
    }

}
