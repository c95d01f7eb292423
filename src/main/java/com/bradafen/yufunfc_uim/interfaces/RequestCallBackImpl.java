/*
 * Standalone request callback tied to one BaseActivity. The success, error and error-message
 * callbacks do nothing, while onFail closes the activity's loading dialog and shows a
 * non-cancelable alert.
 */
package com.bradafen.yufunfc_uim.interfaces;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bradafen.common.bean.ResponseBean;
import com.bradafen.common.net.RequestCallback;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.yufunfc_uim.util.ActivityCollector;
import com.bradafen.yufunfc_uim.view.activity.NFC_UIMHomeActivity;

public class RequestCallBackImpl implements RequestCallback{

    BaseActivity baseActivity;
    public RequestCallBackImpl(BaseActivity baseActivity){
        this.baseActivity =baseActivity;
    }


    @Override
    public void onSuccess(final String result) {

    }

    @Override
    public void onError(ResponseBean responseBean) {

    }

    @Override
    public void onErrorMsg(String code, String msg) {

    }

    @Override
    public void onFail(String msg) {
        baseActivity.dissmissDialog();
        new AlertDialog.Builder(baseActivity).setTitle("出错啦")
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // Unlike BaseActivity's inner callback, this finishes every registered
                    // activity through ActivityCollector, then starts the home screen from the
                    // held activity without passing a phone number.
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        baseActivity.disConnectDevice();
                        ActivityCollector.finishAll();
                        Intent intent = new Intent(baseActivity, NFC_UIMHomeActivity.class);
                        baseActivity.startActivity(intent);
                    }
                }).show();
    }
}
