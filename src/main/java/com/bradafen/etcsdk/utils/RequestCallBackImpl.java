package com.bradafen.etcsdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bradafen.common.bean.ResponseBean;
import com.bradafen.common.net.RequestCallback;
import com.bradafen.etcsdk.activity.EtcHomeMainActivity;

/**
 * Default callback of the ETC screens: every outcome first closes the loading dialog. Errors are
 * shown as a toast; a failed request shows a blocking alert whose button leads back to the ETC
 * home screen. Subclasses override onSuccess and call super first.
 */
public class RequestCallBackImpl implements RequestCallback {

    BaseActivity baseActivity;

    public RequestCallBackImpl(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void onSuccess(String result) {
        baseActivity.baseDissmissDialog();
    }

    @Override
    public void onError(ResponseBean responseBean) {
        baseActivity.baseDissmissDialog();
        baseActivity.showToast(responseBean.getRetMsg());
    }

    @Override
    public void onErrorMsg(String msg, String code) {
        baseActivity.baseDissmissDialog();
        baseActivity.showToast(msg);
    }

    @Override
    public void onFail(String msg) {
        baseActivity.baseDissmissDialog();
        new AlertDialog.Builder(baseActivity).setTitle("出错啦")
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The home screen gets the "phone" kept in "sptest" ("" if none).
                        SharedPreferences sp = baseActivity.getSharedPreferences("sptest", Context.MODE_PRIVATE);
                        Intent intent = new Intent(baseActivity, EtcHomeMainActivity.class);
                        intent.putExtra("phone", sp.getString("phone", ""));
                        baseActivity.startActivity(intent);
                        baseActivity.finish();
                    }
                }).show();
    }
}
