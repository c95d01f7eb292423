/*
 * Gives purchase-flow screens two broadcast helpers and a loader that asks the server for a
 * configured text by cache key. The loader sends its request through BaseRequest, and the callback
 * fills the given TextView with either the returned value or a built-in default chosen by the key.
 * The last parsed response and a success flag stay in public fields that other code can read after
 * the callback runs.
 */
package com.bradafen.purchase.base;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.bradafen.baselib.base.BaseActivity;
import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.wallet.request.entity.GetTextConfValueReq;
import com.bradafen.purchase.entity.rsp.GetTextConfValueRsp;

/**
 * Base screen for the purchase flow. It loads server-configured text into a view and sends flow
 * broadcasts on the "com.bradafen.purchase.receiver" action.
 */
public class PubBaseActivity extends BaseActivity {

    /**
     * Holds the response from the latest successful text-config call; it stays null until one
     * succeeds and is not cleared by a later failure.
     */
    public GetTextConfValueRsp confValueRsp;
    /**
     * Set true on a successful reply, even when its value is empty and a default text is shown;
     * each failure callback sets it false.
     */
    public boolean isValue = false;


    // 广播通知退出，并关闭当前页面
    public void exit() {
        Intent intent = new Intent("com.bradafen.purchase.receiver");
        intent.putExtra("code", 0);
        sendBroadcast(intent);
        mfinish();
    }

    /**
     * 按缓存键获取配置文本，返回值为空时显示默认文本
     *
     * @param codeKey   配置缓存键
     * @param faceValue 面值
     * @param fee       每张技术服务费
     * @param tv        显示文本的控件
     */
    public void getGetTextConfValue(final String codeKey, final String faceValue, final String fee, final TextView tv) {

        GetTextConfValueReq reqBean = new GetTextConfValueReq(getDeviceId_2(), "GetTextConfValue.Req");
        reqBean.setCacheKey(codeKey);
        BaseRequest(gson.toJson(reqBean), new ActivityResultCallback(this) {

            @Override
            public void setOKData(String result) {
                baseDissmissDialog();
                isValue = true;
                AppLogger.info("TAG", "GetTextConfValueRsp--->" + result);
                confValueRsp = gson.fromJson(result, GetTextConfValueRsp.class);
                // An empty or missing value falls back to a default picked by codeKey; e.g.
                // codeKey "gongbenfei", faceValue "100" and fee "2元" show 单张面值小于100的福卡收取2元/张技术服务费.
                // A null codeKey would throw at the equals calls.
                if (null != confValueRsp && !TextUtils.isEmpty(confValueRsp.getValue())) {
                    AppLogger.info("TAG", "confValueRsp.getValue()=" + confValueRsp.getValue());
                    tv.setText(confValueRsp.getValue());
                } else {
                    if (codeKey.equals("gongbenfei")) {
                        tv.setText("单张面值小于" + faceValue + "的福卡收取" + fee + "/张技术服务费");
                    } else if (codeKey.equals("kuaidijisongfei")) {
                        tv.setText("购卡金额10万以上可提供送货上门服务，目前支持以下9个城市市区内免费配送：北京、上海、天津、广州、济南、青岛、成都、太原、杭州，其他地区请选择快递服务。");
                    } else {
                        tv.setText("卡面总金额小于5000元(不包含),同城12元/单,异地18元/单;卡面总金额满5000元(包含)以上免快递(同城、异地)");
                    }
                }
            }

            @Override
            public void setErrorData(String errorcode, String message) {
                baseDissmissDialog();
                // Failure callbacks only dismiss the dialog and clear the flag, so the TextView
                // keeps whatever text it already had.
                isValue = false;
                AppLogger.info("TAG", "GetTextConfValueRsp--->error--->" + errorcode + message);

            }

            @Override
            public void setNoData(String message) {
                baseDissmissDialog();
                isValue = false;
            }

            @Override
            public void setConnectDesc(String message) {
                baseDissmissDialog();
                isValue = false;
            }
        });
    }

    public void openPayOrReal(int code, String... sz) {
        Intent intent = null;
        intent = new Intent("com.bradafen.purchase.receiver");
        intent.setPackage(getPackageName());
        intent.putExtra("code", code);
        // Codes 4 and 44 need at least two varargs, name then ID number; fewer throws
        // ArrayIndexOutOfBoundsException. setPackage above limits delivery to receivers in this
        // app.
        if (code == 4 || code == 44) {//走认证支付回调
            intent.putExtra("name", sz[0]);
            intent.putExtra("idNo", sz[1]);
        }
        sendBroadcast(intent);
    }
}
