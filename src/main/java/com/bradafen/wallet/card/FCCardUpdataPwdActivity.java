/*
 * First step of resetting a card's password: the logged-in user's phone is confirmed with an SMS
 * code before moving on. onCreate fills the phone field from the login record and keeps the cardNo
 * extra. Tapping the send label posts a GetSimpleMobileMac request and starts a one-second Timer,
 * whose ticks reach the main thread through handler to drive the countdown text. Tapping confirm
 * sends the typed code in a VerifyMobileMac request, and only a 0000000 reply opens
 * FCCardUpdataPwdTwoActivity with phone, code and card number. onDestroy stops the timer and drops
 * queued ticks.
 */
package com.bradafen.wallet.card;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.purchase.entity.req.UserGetSimpleMobileMac;
import com.bradafen.wallet.request.entity.VerifyMobileMac;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.response.entity.UserGetSimpleMobileMacResponce;
import com.bradafen.wallet.response.entity.UserLoginResponce;

import java.util.Timer;
import java.util.TimerTask;

public class FCCardUpdataPwdActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.btn_return)
    private View back;
    @ViewInject(R.id.tv_send_upd_yzm)
    private TextView btn_sendyzm;
    @ViewInject(R.id.f_phone_upd_et)
    private TextView phoneNumber;
    @ViewInject(R.id.f_phone_yzm_upd_et)
    private EditText verifyCodeText;

    private String phone;
    private String cardNo;
    private String mobileMac;

    /**
     * Parsed reply of the last code request; it stays null until a reply is parsed, and is handed
     * to checkVerifyCode before verification.
     */
    private UserGetSimpleMobileMacResponce macResponse;
    private Gson gson;

    private ProgressDialog progressDialog;//转转轮弹框

    /**
     * The running countdown, kept so a resend or onDestroy can cancel it.
     */
    private Timer countdownTimer;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any open progressDialog is cancelled on every message received, countdown ticks
            // included.
            if(progressDialog != null){
                progressDialog.cancel();
                progressDialog = null;
            }
            switch (msg.arg1){
                case 0:
                    //剩余秒数
                    if(msg.arg2 == 0){
                        btn_sendyzm.setClickable(true);
                        btn_sendyzm.setText("重新获取");

                    }else{
                        btn_sendyzm.setText("剩余"+msg.arg2+"秒");
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.f_phone_sure_upd_btn,R.id.tv_send_upd_yzm})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send_upd_yzm:
                // The phone is re-read from the field on each tap, so the request uses whatever
                // the field shows now.
                phone = phoneNumber.getText().toString();
                if(toastUtils.checkPhoneNumber(phone)){
                    if(!isNetworkConnected(this)){
                        showToast("当前无网络连接");
                        return;
                    }
                    sendVerifyCode();
                }
                break;
            case R.id.f_phone_sure_upd_btn:
                mobileMac = verifyCodeText.getText().toString();
                // The typed code and the last code reply go to checkVerifyCode; only when it
                // passes and a network is present is the code sent to the server.
                if(toastUtils.checkVerifyCode(macResponse,mobileMac)){
                    if(!isNetworkConnected(this)){
                        showToast("当前无网络连接");
                        return;
                    }
                    verifyMobileMac();
                }
                break;
            // This id is not in the @OnClick list; it arrives through back.setOnClickListener in
            // onCreate.
            case R.id.btn_return:
                mfinish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_phone_upd_pwd_layout);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("卡密码");
        gson = new Gson();
        UserLoginResponce loginUser =getLoginUser();
        phoneNumber.setText(loginUser.getMobileNum());
        phone=loginUser.getMobileNum();
        // Expects the launching intent to carry extras with cardNo, which is passed on unchanged
        // to the second step.
        Bundle bundle=getIntent().getExtras();
        cardNo=bundle.getString("cardNo");
        back.setOnClickListener(this);
    }

    /**
     * 点击发送验证码
     */
    private void sendVerifyCode(){
        UserGetSimpleMobileMac macRequest=new UserGetSimpleMobileMac(getDeviceId_2(),"GetSimpleMobileMac.Req");
        macRequest.setMacType("6");
        macRequest.setMobileNum(phone);
        // Cancelling the previous timer stops two countdowns from writing to the same label after
        // a resend.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        final Timer timer = new Timer();
        countdownTimer = timer;
        // Starts at once and fires every 1000 ms: time goes 60, 59 … 0, so 61 messages are sent,
        // and on the 62nd run the timer cancels itself. The countdown starts before the request is
        // sent, whatever its reply turns out to be.
        timer.schedule(new TimerTask() {//倒计时
            int time=60;
            @Override
            public void run() {
                if (time>=0) {
                    Message message = new Message();
                    message.arg1 = 0;
                    message.arg2 = time;
                    handler.sendMessage(message);
                    time--;
                }else{
                    timer.cancel();
                }
            }
        },0,1*1000);
        BaseRequest(gson.toJson(macRequest), new ActivityResultView(this) {
            @Override
            public void setOKData(String data) {
                super.setOKData(data);
                macResponse= gson.fromJson(data,UserGetSimpleMobileMacResponce.class);
                // The label is made unclickable only on 0000000, so a failed request leaves it
                // tappable while the countdown text keeps running.
                if (macResponse.getRespCode().equals("0000000")){
                    btn_sendyzm.setClickable(false);
                }
            }
        });
    }

    /**
     * 发送校验验证码
     */
    private void verifyMobileMac(){
        // Uses the same macType 6 and phone as the code request.
        VerifyMobileMac verifyMobileMac=new VerifyMobileMac(getDeviceId_2(),"VerifyMobileMac.Req");
        verifyMobileMac.setMacType("6");
        verifyMobileMac.setMobileNum(phone);
        verifyMobileMac.setMobileMac(mobileMac);
        BaseRequest(gson.toJson(verifyMobileMac), new ActivityResultView(this) {
            @Override
            public void setOKData(String data) {
                super.setOKData(data);
                ResponseBaseEntity ResponseBaseEntity= gson.fromJson(data,com.bradafen.wallet.response.entity.ResponseBaseEntity.class);
                // On success the verified code travels with phone and cardNo into the next step,
                // and mfinish is called right after opening it.
                if (ResponseBaseEntity.getRespCode().equals("0000000")){
                    Bundle bundle = new Bundle();
                    bundle.putString("phone",phone);
                    bundle.putString("mobileMac",mobileMac);
                    bundle.putString("cardNo",cardNo);
                    openActivity(FCCardUpdataPwdTwoActivity.class,bundle);
                    mfinish();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Removing queued ticks keeps handleMessage from touching the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through mfinish like the return button, and returning true consumes
        // the event.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            // 监听到返回按钮点击事件
            mfinish();// 返回true
            return true;
        }else
            return super.onKeyDown(keyCode, event);
    }
}
