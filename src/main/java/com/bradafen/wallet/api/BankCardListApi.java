/*
 * Requests the bank cards bound to the logged-in user for a merchant number through the activity's
 * shared BaseRequest, then passes the parsed list response to the callback. Only the success path
 * is overridden. Connection, error and no-data outcomes keep ActivityResultView's default handling
 * and never reach the callback.
 */
package com.bradafen.wallet.api;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.UserGetPanBankBindList;
import com.bradafen.wallet.response.entity.UserGetPanBankBindListResponce;
import com.bradafen.wallet.utils.LogUtils2;

/**
 * 银行卡列表查询API
 */
public class BankCardListApi {

    public interface BankCardListCallback {
        void onBankCardListLoaded(UserGetPanBankBindListResponce response);
    }

    /**
     * 查询绑定的银行卡列表
     * @param activity 当前 Activity
     * @param merNo 商户号
     * @param callback 回调接口
     */
    public static void queryBankCardList(final BaseActivity activity, String merNo,
                                          final BankCardListCallback callback) {
        UserGetPanBankBindList bankBean = new UserGetPanBankBindList();
        bankBean.setUserId(activity.getLoginUser().getUserId());
        bankBean.setMerNo(merNo);
        String json = activity.gson.toJson(bankBean);

        LogUtils2.e("error", "银行卡列表请求--" + json);
        activity.BaseRequest(json, new ActivityResultView(activity) {
            @Override
            public void setOKData(String result) {
                // The base success handling runs first, then the body is parsed into the list
                // response.
                super.setOKData(result);
                UserGetPanBankBindListResponce resp =
                        activity.gson.fromJson(result, UserGetPanBankBindListResponce.class);
                callback.onBankCardListLoaded(resp);
            }
        });
    }
}
