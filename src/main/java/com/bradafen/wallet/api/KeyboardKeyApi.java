/*
 * Requests the keyboard key for this device and reports one boolean to the callback. The request
 * carries only the device identifier and a request code, and goes through a UserHttpTask without a
 * progress dialog. Success and no-data both report true, and a connection failure reports false. A
 * server error reports false only for one return code.
 */
package com.bradafen.wallet.api;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.utils.LogUtils2;

/**
 * 键盘密钥API
 */
public class KeyboardKeyApi {

    public interface KeyboardKeyCallback {
        void onKeyboardKeyReady(boolean success);
    }

    /**
     * 加载键盘密钥
     * @param activity 当前 Activity
     * @param callback 回调接口
     */
    public static void loadKeyboardKey(final BaseActivity activity, final KeyboardKeyCallback callback) {
        RequestBaseEntity requestBaseEntity = new RequestBaseEntity(
                activity.getDeviceIdentifier(),
                "GetKeyBoardKey.Req"
        );
        String json = activity.gson.toJson(requestBaseEntity);

        UserHttpTask userHttpTask = new UserHttpTask(
                new ActivityResultView(activity) {
                    @Override
                    public void setConnectDesc(String desc) {
                        callback.onKeyboardKeyReady(false);
                    }

                    @Override
                    public void setErrorData(String errorDesc, String retCode) {
                        LogUtils2.i("TAG", "getKeyBoard--->" + errorDesc + retCode);
                        // Any other error code leaves the callback uncalled, so a caller waiting
                        // on it gets no answer for those codes.
                        if (retCode.equals("5011020")) {
                            callback.onKeyboardKeyReady(false);
                        }
                    }

                    @Override
                    public void setNoData(String result) {
                        // An empty reply counts as ready, the same as a full one.
                        callback.onKeyboardKeyReady(true);
                    }

                    @Override
                    public void setOKData(String result) {
                        // The body is only logged; nothing from it is passed on.
                        LogUtils2.i("TAG", result);
                        callback.onKeyboardKeyReady(true);
                    }
                }
        );
        userHttpTask.execute(json);
    }
}
