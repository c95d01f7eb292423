package com.bradafen.yufunfc_uim.util;

import com.google.gson.Gson;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.yufunfc_uim.interfaces.RequestCallBackImpl;
import com.bradafen.yufunfc_uim.model.bean.responseBean.CardInfoResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.CheckPersonAccountResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.FlashRechargeResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.RechargeRecordResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.RechargeVerifyResponse;
import com.bradafen.yufunfc_uim.model.net.RemoteService;

import java.util.List;
import java.util.Map;

/**
 * The transit-card server calls. Each shows the loading dialog, posts the encrypted parameters to
 * NetAddressURL.UIMAdress + the call's name, and hands the parsed reply to onSuccess, or the
 * server's message (a String) to onError. The callers dismiss the dialog. A request that cannot
 * be sent ends in RequestCallBackImpl's alert, which leads back to the home screen.
 */
public class UIMDataUtils {

    public interface CallBack<T> {
        void onSuccess(T data);

        void onError(T data);
    }

    public interface FlashRechargeCallBack<T> {
        void onSuccess(T data);

        void onError(T data);
    }

    /**
     * The read-card commands. onSuccess gets the reply's JSON text, which the screens keep and
     * parse as UIMReadCardCommandResponse.
     */
    public static void getReadCardCommand(BaseActivity activity, Gson gson, CallBack callBack) {
        request(activity, gson, "getReadCardCommand.do", activity.getMapTerminalNo(), null, callBack);
    }

    /**
     * Card information from the read-card replies ({"apdus": [{command: reply}, ...]}).
     */
    public static void getCardInfo(BaseActivity activity, Gson gson, Map<String, ?> params, CallBack<Object> callBack) {
        request(activity, gson, "getCardInfo.do", params, CardInfoResponse.class, callBack);
    }

    /**
     * Whether this card may be recharged now (appsid, flag, openCardTime).
     */
    public static void checkPersonAccount(BaseActivity activity, Gson gson, Map<String, ?> params, CallBack<Object> callBack) {
        request(activity, gson, "checkPersonAccount.do", params, CheckPersonAccountResponse.class, callBack);
    }

    /**
     * Creates the recharge order to be paid (card, city, money, card balance, mode, user).
     */
    public static void rechargeOrderPrecheck(BaseActivity activity, Gson gson, Map<String, ?> params, CallBack<Object> callBack) {
        request(activity, gson, "rechargeOrderPrecheck.do", params, RechargeVerifyResponse.class, callBack);
    }

    /**
     * One round of the flash recharge of a paid order: step "0" starts it, later rounds carry the
     * card's replies ("apdu") to the previous round's commands.
     */
    public static void goFlashRecharge(BaseActivity activity, Gson gson, Map<String, ?> params, final FlashRechargeCallBack<Object> callBack) {
        request(activity, gson, "flashRecharge.do", params, FlashRechargeResponse.class, new CallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onError(Object data) {
                callBack.onError(data);
            }
        });
    }

    /**
     * The recharge orders of the card appsid.
     */
    public static void getRechargeRecord(BaseActivity activity, Gson gson, String appsid, CallBack<Object> callBack) {
        Map<String, String> params = activity.getMapTerminalNo();
        params.put("appsid", appsid);
        request(activity, gson, "queryRechargeRecord.do", params, RechargeRecordResponse.class, callBack);
    }

    /**
     * type null hands over the reply text itself.
     */
    @SuppressWarnings("unchecked")
    private static void request(BaseActivity activity, final Gson gson, String name, Object params, final Class<?> type, final CallBack callBack) {
        activity.showDialog();
        List<RequestParameter> encrypted = RemoteService.getInstance().getEncString(activity, params, "");
        RemoteService.getInstance().invoke(activity, NetAddressURL.UIMAdress + name, encrypted, new RequestCallBackImpl(activity) {
            @Override
            public void onSuccess(String result) {
                Object data;
                try {
                    data = type == null ? result : gson.fromJson(result, type);
                } catch (RuntimeException e) {
                    data = null;
                }
                // A reply that does not parse is reported like a server error.
                if (data == null) {
                    callBack.onError("数据异常,请稍后重试");
                } else {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                callBack.onError(responseBean.getRetMsg());
            }

            @Override
            public void onErrorMsg(String msg, String code) {
                callBack.onError(msg);
            }
        });
    }
}
