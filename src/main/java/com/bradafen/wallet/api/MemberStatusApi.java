/*
 * Queries the logged-in member's status through the activity's BaseRequest and passes the parsed
 * UserManagerPayStatusRsp to the callback on success. No dialog is shown here, yet the connection,
 * no-data and success paths dismiss the activity's dialog, and so does the error path on most
 * screens. Failures are only logged and never reach the callback. A server error runs the base
 * error handling only when the activity is an FKChooseFaceOrPersonActivity.
 */
package com.bradafen.wallet.api;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.person.FKChooseFaceOrPersonActivity;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;
import com.bradafen.wallet.utils.LogUtils2;

/**
 * 会员状态查询API
 */
public class MemberStatusApi {

    public interface MemberStatusCallback {
        void onMemberStatusLoaded(UserManagerPayStatusRsp rsp);
    }

    /**
     * 查询会员状态
     * @param activity 当前 Activity
     * @param callback 回调接口
     */
    public static void queryMemberStatus(final BaseActivity activity, final MemberStatusCallback callback) {
        RequestBaseEntity baseEntity = new RequestBaseEntity(
                activity.getDeviceIdentifier(),
                "QueryMemUserInfo.Req"
        );
        activity.BaseRequest(activity.gson.toJson(baseEntity), new ActivityResultView(activity) {
            @Override
            public void setConnectDesc(String desc) {
                activity.baseDissmissDialog();
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + desc);
            }

            @Override
            public void setErrorData(String errorDesc, String retCode) {
                // Only on that screen does the base error handling run; every other screen just
                // loses its dialog and logs the error.
                if (activity instanceof FKChooseFaceOrPersonActivity) {
                    super.setErrorData(errorDesc, retCode);
                } else {
                    activity.baseDissmissDialog();
                }
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + errorDesc + retCode);
            }

            @Override
            public void setNoData(String result) {
                activity.baseDissmissDialog();
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + result);
            }

            @Override
            public void setOKData(String result) {
                // The raw reply is logged before parsing, and the dialog is closed before the
                // callback runs.
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + result);
                activity.baseDissmissDialog();
                UserManagerPayStatusRsp rsp = activity.gson.fromJson(result, UserManagerPayStatusRsp.class);
                callback.onMemberStatusLoaded(rsp);
            }
        });
    }
}
