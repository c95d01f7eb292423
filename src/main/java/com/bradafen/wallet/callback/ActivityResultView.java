/*
 * Turns a server outcome into UI on a BaseActivity. Every callback dismisses the activity's
 * progress dialog. After that, a callback may show a toast, a reset-password dialog or an error
 * screen, depending on the outcome.
 */
package com.bradafen.wallet.callback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.person.FKResetPayPwdActivity;
import com.bradafen.wallet.ui.FKAdvertisementActivity;
import com.bradafen.wallet.ui.FKErrorDialogActivity;

public class ActivityResultView implements ResultView {

	BaseActivity activity;

	public ActivityResultView(BaseActivity activity) {
		this.activity = activity;
	}

	public void setConnectDesc(String connectDesc) {
		activity.baseDissmissDialog();
		activity.showToast(connectDesc);
		Log.e("TAG", "conDesc:" + connectDesc);
	}

	/**
	 * Advertisement screens suppress all error UI. Code "0010033" opens a dialog that cannot be
	 * canceled; its positive button starts FKResetPayPwdActivity with extra "payment" = "2". Code
	 * "5011020" is dropped silently. Any other code launches FKErrorDialogActivity with an Intent
	 * that carries no extras.
	 */
	public void setErrorData(String respdesc, String respcode) {
		Log.e("TAG", respcode + respdesc);
		activity.baseDissmissDialog();
		if (activity instanceof FKAdvertisementActivity) {
			// 广告页不显示错误
		} else {
			if ("0010033".equals(respcode)) {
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
				// With setCancelable(false), back presses and outside taps do not close the
				// dialog, so only one of its two buttons can dismiss it.
				builder.setCancelable(false).create().show();
			} else if ("5011020".equals(respcode)) {
				// 此错误码不显示错误页
			} else {
				Intent intent = new Intent(activity, FKErrorDialogActivity.class);
				activity.startActivity(intent);
			}

		}

	}

	/**
	 * Called when the reply was empty or unreadable; the message is shown as a toast and also
	 * logged.
	 */
	public void setNoData(String noNetWork) {
		activity.baseDissmissDialog();
		activity.showToast(noNetWork);
		Log.e("TAG", "noStr:" + noNetWork);
	}

	/**
	 * The decoded payload is not used here; success only closes the progress dialog.
	 */
	public void setOKData(String JSON) {
		activity.baseDissmissDialog();
	}

}
