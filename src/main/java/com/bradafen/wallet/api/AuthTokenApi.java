/*
 * Logs in with phone number and password through AccountApi.authorize and sorts the reply into
 * three callback outcomes. The parameters go into a map along with fixed authorization fields. The
 * reply string is parsed into a CustomAuth, and its head return code picks the path: "0000000"
 * gives onLoginSuccess, five listed codes give onLoginError with the code, and anything else gives
 * onLoginFailed with the parsed object. A null reply or a transport exception also gives
 * onLoginFailed, with null.
 */
package com.bradafen.wallet.api;

import android.text.TextUtils;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.response.entity.CustomAuth;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.account.api.AccountApi;
import com.bratenix.callback.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证Token获取API
 */
public class AuthTokenApi {

    public interface AuthTokenCallback {
        void onLoginSuccess(CustomAuth authorized);
        void onLoginFailed(CustomAuth authorized);
        void onLoginError(String errorCode);
    }

    /**
     * 使用密码登录
     * @param activity 当前 Activity
     * @param phoneNo 手机号
     * @param loginPassword 登录密码
     * @param deviceFinger 设备指纹
     * @param smsCode 短信验证码（可选）
     * @param callback 回调接口
     */
    public static void loginWithPassword(final BaseActivity activity, String phoneNo, String loginPassword, String deviceFinger, String smsCode, final AuthTokenCallback callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("phoneNo", phoneNo); //登陆手机号
        parameters.put("loginPassword", loginPassword);//登陆密码
        // The SMS code is sent only when non-empty; both null and "" leave the key out.
        if(!TextUtils.isEmpty(smsCode)){
            parameters.put("smscode", smsCode);//验证码
        }
        parameters.put("deviceFinger", deviceFinger);//设备唯一标识
        parameters.put("decryptType", "AES_RSA");
        parameters.put("client_id", "YOUR_CLIENT_ID");
        parameters.put("response_type", "code");
        parameters.put("scope", "read");
        parameters.put("redirect_uri", "layoutid");

        // No path in this method dismisses the dialog, so callers close it from their callback.
        activity.baseShowDialog();
        AccountApi.authorize(parameters, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                LogUtils2.i("TAG", "onFinish");
                if (response != null) {
                    CustomAuth renZheng = activity.gson.fromJson(response, CustomAuth.class);
                    String retCode = renZheng.getHead().getRetCode();
                    // Codes are matched as exact strings. For example, "0110003" reaches
                    // onLoginError, while "0110006" falls through to onLoginFailed.
                    if (retCode.equals("0000000")) {
                        callback.onLoginSuccess(renZheng);
                    } else if (retCode.equals("0110002") ||
                            retCode.equals("0110003") ||
                            retCode.equals("0110004") ||
                            retCode.equals("0110005") ||
                            retCode.equals("0012012")) {
                        callback.onLoginError(retCode);
                    } else {
                        callback.onLoginFailed(renZheng);
                    }
                } else {
                    // Implementations of onLoginFailed must accept a null argument, since this
                    // path and the failure path both pass null.
                    callback.onLoginFailed(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The callback runs before the exception is logged.
                callback.onLoginFailed(null);
                LogUtils2.i("TAG", "getAuthToken--->onError--->" + e);
            }
        });
    }
}
