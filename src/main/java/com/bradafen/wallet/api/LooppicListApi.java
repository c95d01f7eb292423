/*
 * Loads the carousel image list for a type and address through the activity's BaseRequest, always
 * with belongTo "0", and passes the raw JSON reply to the callback on success. Each failure
 * outcome ends in callback.onFailed. Connection and no-data failures first run
 * ActivityResultView's default handling, while a server error is handled entirely here.
 */
package com.bradafen.wallet.api;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.HomeImgRequest;
import com.bradafen.wallet.utils.LogUtils2;

/**
 * 轮播图列表API
 */
public class LooppicListApi {

    public interface LooppicListCallback {
        void onSuccess(String result);
        void onFailed();
    }

    /**
     * 加载轮播图列表
     * @param activity 当前 Activity
     * @param type 轮播图类型
     * @param address 分类地址
     * @param callback 回调接口
     */
    public static void loadLooppicList(final BaseActivity activity, String type, String address,
                                        final LooppicListCallback callback) {
        HomeImgRequest homeImgReq = new HomeImgRequest(
                activity.getDeviceIdentifier(),
                "LooppicList.Req"
        );
        homeImgReq.setType(type);
        homeImgReq.setAddress(address);
        homeImgReq.setBelongTo("0");
        String json = activity.gson.toJson(homeImgReq);

        LogUtils2.e("error", "getLooppicList=" + json);
        activity.BaseRequest(json, new ActivityResultView(activity) {
            @Override
            public void setConnectDesc(String desc) {
                super.setConnectDesc(desc);
                callback.onFailed();
            }

            @Override
            public void setErrorData(String errorDesc, String retCode) {
                // The dialog is dismissed here because this override does not call the base
                // handler.
                activity.baseDissmissDialog();
                // Return code "5011020" passes without a toast, any other code shows its message,
                // and both then report failure.
                if (!"5011020".equals(retCode))
                    activity.showToast(errorDesc);
                callback.onFailed();
            }

            @Override
            public void setNoData(String result) {
                super.setNoData(result);
                callback.onFailed();
            }

            @Override
            public void setOKData(String result) {
                super.setOKData(result);
                // The reply is passed on unparsed; the caller decodes it.
                callback.onSuccess(result);
            }
        });
    }
}
