/*
 * Screen for redeeming a code typed by the user. onCreate starts a separate thread that computes a
 * device fingerprint into a volatile field. The exchange button checks only that the field is not
 * empty before submitExchange sends the code with the device id, the login phone and the
 * fingerprint. A success toast closes the screen; a failure shows the server's message and keeps
 * the screen open for another try.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.device.fingerprint.sdk.DeviceFingerprint;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.BindCardSignExchangeRequest;
import com.bradafen.wallet.response.entity.BindCardSignExchangeResponse;
import com.bradafen.wallet.utils.LogUtils2;

public class FuKaECodeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.ecode_et)
    private EditText ecodeEt;

    private BindCardSignExchangeResponse exchangeResponse;

    private BindCardSignExchangeRequest exchangeRequest;

    /**
     * volatile so the main thread sees the value written by the fingerprint thread as soon as that
     * thread stores it.
     */
    private volatile String diveceFinger;

    /**
     * diveceFinger is written by the thread started in onCreate; until that thread finishes the
     * fingerprint is generated here. The code is sent as typed; onClick only checks that it is not
     * empty.
     */
    public void submitExchange(){
        exchangeRequest = new BindCardSignExchangeRequest(getDeviceId_2(),"BindCardSignExchange.Req");
        exchangeRequest.setFkeCode(ecodeEt.getText().toString());
        exchangeRequest.setMobile(getLoginPhoneNumbers());
        exchangeRequest.setDeviceFinger(diveceFinger != null ? diveceFinger : DeviceFingerprint.getFingerprint(this, "", ""));

        // The response is parsed into exchangeResponse; only a code equal to "0000000" counts as a
        // successful redemption.
        BaseRequest(gson.toJson(exchangeRequest),new ActivityResultView(this){
            @Override
            public void setOKData(String responseResult) {
                LogUtils2.i("TAG",responseResult);
                baseDissmissDialog();
                exchangeResponse = gson.fromJson(responseResult,BindCardSignExchangeResponse.class);
                // The success toast uses the application context so it can still display after
                // finish closes this activity.
                if(exchangeResponse.getRespCode().equals("0000000")){
                    Toast.makeText(getApplicationContext(),"恭喜您，兑换成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    showToast(exchangeResponse.getRespDesc());
                }
            }
        });
    }

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    @Override
    @OnClick({R.id.btn_return, R.id.btn_duihuan})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_duihuan:
                if(TextUtils.isEmpty(ecodeEt.getText().toString())){
                    showToast("请输入福卡E码");
                }else{
                    submitExchange();
                }
                break;
            case R.id.btn_return:
                mfinish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_ecode_layout);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("E码兑换");

        // The fingerprint is computed on a separate thread so onCreate does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                diveceFinger = DeviceFingerprint.getFingerprint(FuKaECodeActivity.this,"","");
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through mfinish and is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
