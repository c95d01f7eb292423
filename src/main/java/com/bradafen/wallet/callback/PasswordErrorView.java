/*
 * A ResultView that reacts only to error code "0010033". For that code it shows the same
 * reset-payment-password dialog as ActivityResultView. EncryptedHttpTask uses it in place of the
 * caller's view for that code. The success, no-data and connect callbacks do nothing and do not
 * dismiss the progress dialog.
 */
package com.bradafen.wallet.callback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.person.FKResetPayPwdActivity;
import com.bradafen.wallet.utils.LogUtils2;

public class PasswordErrorView implements ResultView {

    BaseActivity activity;

    public PasswordErrorView(BaseActivity activity) {
        this.activity = activity;
    }

    public void setConnectDesc(String connectDesc) {

    }

    /**
     * Every error code dismisses the progress dialog, but only "0010033" shows UI; other codes end
     * silently. The dialog cannot be canceled. The user must pick either "去重置" (reset), which
     * opens FKResetPayPwdActivity with "payment" = "2", or "取消" (cancel).
     */
    public void setErrorData(String respdesc, String respcode) {
        Log.i("TAG", respcode + respdesc);
        activity.baseDissmissDialog();
        if ("0010033".equals(respcode)) {
            LogUtils2.e("*************************", "错误码" + respcode);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("密码错误已达5次,请重置支付密码");
            builder.setPositiveButton("去重置",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface,
                                            int i) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(activity,
                                    FKResetPayPwdActivity.class);
                            intent.putExtra("payment", "2");
                            activity.startActivity(intent);

                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface,
                                            int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.setCancelable(false).create().show();
        }
    }

    public void setNoData(String noNetWork) {

    }

    public void setOKData(String JSON) {

    }

}
