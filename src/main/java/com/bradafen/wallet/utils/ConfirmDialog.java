/*
 * Gates an action on the user's pay-account and real-name status, which it reads from the
 * BaseActivity passed as context. When the status is enough, the ConfirmListener is called at
 * once. Otherwise an AlertView offers to open the account or to certify, and this object, as that
 * dialog's item listener, opens a pay-password screen. Only the last dialog built is kept, so
 * isDialogShowing and onDismiss act on that one. The context must be a BaseActivity, because the
 * checks and the item handler cast it.
 */
package com.bradafen.wallet.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.person.FKPaymentAccountActivity;
import com.bradafen.wallet.person.FKSetPayPwdActivity;

/**
 * 决策对话框
 */
public class ConfirmDialog implements OnItemClickListener, OnDismissListener {

    /**
     * Each show or check that builds a dialog overwrites this field with the newest AlertView.
     */
    private AlertView dialog;
    private boolean certPending; //已开通支付账户标志
    /**
     * This is set only by the two-argument constructor and stays false otherwise. In onItemClick
     * it decides whether the pay status is read again before choosing the screen.
     */
    private boolean payPwdFlow; //支付密码设置流程
    private Context context;

    public ConfirmDialog(Context context) {
        this.context = context;
    }
    /**
     * When flag is true, a tap on the confirm button first checks the pay status before choosing
     * the next page. See case 0 of onItemClick.
     */
    public ConfirmDialog(Context context,boolean flag) {
        this.context = context;
        this.payPwdFlow = flag;
    }
    /**
     * role becomes the dialog's single item button, which is position 0 in the item listener. The
     * dismiss listener is always this object, whatever item listener is passed in.
     */
    public AlertView createDialog(Context context, String title, String msg, String cancel, String role,
                                           OnItemClickListener listener) {
        String[] items = new String[]{role};
        dialog = new AlertView(title, msg, cancel, items, null, context,
                AlertView.Style.Alert,
                listener).setCancelable(false).setOnDismissListener(this);
        return dialog;
    }

    /* 安全验证提示 */
    public void showVerifyDialog(OnItemClickListener listener) {
        dialog = createDialog(context, "安全验证","为保障您的账户安全\n请输入手机短信验证码", null, "确定", listener);
        dialog.show();
    }

    /* 支付账户及实名认证确认 */
    public void checkCertification(ConfirmListener listener) {
        // The status strings go through Integer.parseInt, so null or non-numeric text throws
        // NumberFormatException. Pay status "1" with cert status "2" calls onCertified. Pay "1"
        // with cert "1" shows the real-name prompt. Pay "0" shows the open-account prompt. When a
        // prompt is shown, the listener is not kept or called.
        if (Integer.parseInt(((BaseActivity) context).getPayStatus()) >= 1) {
            certPending = true;
            if (Integer.parseInt(((BaseActivity) context).getCertStatus()) >= 2) {
                listener.onCertified();
            } else {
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
        // Only the pay status counts here, so a pay status of 1 or more calls onPayAccountReady
        // whatever the cert status is.
        if (Integer.parseInt(((BaseActivity) context).getPayStatus()) >= 1) {
            listener.onPayAccountReady();
        } else {
            dialog = createDialog(context, "提示", "是否开通支付账户", "取消", "开通账户", this);
            dialog.show();
        }
    }

    // ---- The screens call the checks above under these names. ----

    /** Runs listener.onConfirm() once the pay account is open and the user is certified (>= 2). */
    public void show(ConfirmListener listener) {
        checkCertification(listener);
    }

    public void showConfirm(ConfirmListener listener) {
        checkCertification(listener);
    }

    public void showDialog(ConfirmListener listener) {
        checkCertification(listener);
    }

    public void setConfirmListener(ConfirmListener listener) {
        checkCertification(listener);
    }

    /** Runs listener.onConfirm() once the pay account is open. */
    public void verify(ConfirmListener listener) {
        checkPayAccount(listener);
    }

    public void showConfirmDialog(ConfirmListener listener) {
        checkPayAccount(listener);
    }

    public void showAlert(OnItemClickListener listener) {
        showVerifyDialog(listener);
    }

    /* 设置支付密码提示: 确定 runs onConfirm, 取消 runs onCancel */
    public void showPayPwdDialog(final ConfirmListener listener) {
        // Position 0 is the 设置 item. Any other position, such as the -1 the class handler treats
        // as cancel, goes to onCancel.
        dialog = createDialog(context, "提示", "您还未设置支付密码,是否设置", "取消", "设置", new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
    }

    public boolean isShowing() {
        return isDialogShowing();
    }

    /**
     * This returns false before any dialog has been built.
     */
    public boolean isDialogShowing() {
        if (dialog != null && dialog.isShowing()){
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(Object dialog, int which) {
        // Position 0 is the role button of both prompts, so either "开通账户" or "实名认证" leads to a
        // pay-password screen with returnTag 4. With payPwdFlow set and a pay status of 1 or more,
        // FKPaymentAccountActivity is started through a plain Intent. Every other case opens
        // FKSetPayPwdActivity through openActivity.
        switch (which) {
            case 0://密码设置
                if (which == 0) {
                    if(payPwdFlow){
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
            // Position -1 dismisses the stored dialog.
            case -1:
                this.dialog.dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(Object dialog) {
        // The parameter shadows the field, so the stored dialog is reached through this.dialog.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /* 回调函数定义 */
    /**
     * Screens override the pair they use: onConfirm/onCancel, or onLeftClick/onRightClick (left is
     * the confirming button). A passed check reaches onConfirm through onCertified /
     * onPayAccountReady.
     */
    public interface ConfirmListener {
        /**
         * The defaults form a chain: onCertified and onPayAccountReady lead to onConfirm, which
         * leads to onLeftClick, and onCancel leads to onRightClick. The chain ends in empty
         * methods, so an implementation that overrides nothing does nothing.
         */
        default void onCertified() {
            onConfirm();
        }

        default void onPayAccountReady() {
            onConfirm();
        }

        default void onConfirm() {
            onLeftClick();
        }

        default void onCancel() {
            onRightClick();
        }

        default void onLeftClick() {
        }

        default void onRightClick() {
        }
    }

}
