/*
 * Queries the account balance for the logged-in user and a merchant number, showing a progress
 * dialog while a single network task runs. The request carries the device identifier and user id,
 * is serialized with the activity's Gson, and goes to a UserHttpTask whose result view handles
 * four outcomes. Each outcome dismisses the dialog first. The three failure paths pass their text
 * to callback.onError, while success parses the body into an AccountBalanceResponse.
 */
package com.bradafen.wallet.api;

import android.content.Intent;
import android.widget.Toast;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.QueryYuEPayRequest;
import com.bradafen.wallet.response.entity.AccountBalanceResponse;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.utils.LogUtils2;

/**
 * 余额查询API
 */
public class AccountBalanceApi {

    /**
     * Receives the result of a balance query. Only onAccountBalanceLoaded must be implemented;
     * every failure method has a default.
     */
    public interface AccountBalanceCallback {
        void onAccountBalanceLoaded(AccountBalanceResponse response);

        // Screens override the failure under one of these names; onError reaches each in turn.
        default void onError(String errorMsg) {
            // Overriding any one link of the chain catches the message. An override that does not
            // call the next one ends the chain there, and if none is overridden the last link
            // drops the message.
            onQueryFailed(errorMsg);
        }

        default void onQueryFailed(String errorMsg) {
            onAccountBalanceFailed(errorMsg);
        }

        default void onAccountBalanceFailed(String errorMsg) {
            onAccountBalanceError(errorMsg);
        }

        default void onAccountBalanceError(String errorMsg) {
        }
    }

    /**
     * 查询账户余额
     * @param activity 当前 Activity
     * @param merNo 商户号
     * @param callback 回调接口
     */
    public static void queryAccountBalance(final BaseActivity activity, String merNo, final AccountBalanceCallback callback) {
        QueryYuEPayRequest requestEntity = new QueryYuEPayRequest(
                activity.getDeviceIdentifier(),
                "AccountBalance.Req"
        );
        requestEntity.setUserId(activity.getLoginUser().getUserId());
        requestEntity.setMerNo(merNo);
        String json = activity.gson.toJson(requestEntity);

        LogUtils2.e("error", "账户余额查询 " + json);
        // Shown before the task starts; each of the four result paths below dismisses it.
        activity.baseShowDialog();

        UserHttpTask userHttpTask = new UserHttpTask(
                new ActivityResultView(activity) {
                    @Override
                    public void setConnectDesc(String desc) {
                        activity.baseDissmissDialog();
                        // A connection failure goes both to the callback and to a long toast.
                        callback.onError(desc);
                        Toast.makeText(activity, desc, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void setErrorData(String errorDesc, String retCode) {
                        activity.baseDissmissDialog();
                        callback.onError(errorDesc);

                        // A server error opens the error dialog screen instead of a toast, so the
                        // error text reaches only the callback.
                        Intent intent = new Intent(activity, FKErrorDialogActivity.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void setNoData(String result) {
                        activity.baseDissmissDialog();
                        callback.onError(result);
                        Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void setOKData(String result) {
                        LogUtils2.e("error", "账户余额返回" + result);
                        activity.baseDissmissDialog();

                        AccountBalanceResponse accountBalanceResponse =
                                activity.gson.fromJson(result, AccountBalanceResponse.class);

                        // Only this path calls onAccountBalanceLoaded; every other path goes
                        // through onError.
                        callback.onAccountBalanceLoaded(accountBalanceResponse);
                    }
                }
        );
        userHttpTask.execute(json);
    }
}
