/*
 * Default ResultCallback bound to one BaseActivity: every outcome first dismisses that activity's
 * loading dialog, then errors open FCErrorDialogActivity, connection and no-data results show
 * their text as a toast, and OK does nothing more. Callers such as BaseActivity.getKeyBoard
 * override these methods to change this.
 */
package com.bradafen.baselib.callback;

import android.content.Intent;
import android.util.Log;

import com.bradafen.baselib.base.BaseActivity;
import com.bradafen.baselib.base.FCErrorDialogActivity;

/**
 * @ClassName: ActivityResultCallback
 * @PackagePath: com.bradafen.baselib.callback
 */
public class ActivityResultCallback implements ResultCallback {
    BaseActivity activity;

    public ActivityResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setErrorData(String data, String code) {
        // The code and data are only logged; the error screen reads its text and code from
        // AppConfig, not from these arguments.
        Log.i("TAG", code + data);
        this.activity.baseDissmissDialog();
        Intent intent = new Intent(activity, FCErrorDialogActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setOKData(String data) {
        this.activity.baseDissmissDialog();
    }

    @Override
    public void setConnectDesc(String desc) {
        activity.baseDissmissDialog();
        activity.showToast(desc);
    }

    @Override
    public void setNoData(String message) {
        activity.baseDissmissDialog();
        activity.showToast(message);
    }

}
