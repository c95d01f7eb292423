/*
 * Drives the first registration step: the user enters a phone number, requests an SMS code, ticks
 * the agreement box and confirms. Requesting a code starts a 60-second countdown on a Timer, which
 * posts each remaining second to the handler to update the send button, and sends the code through
 * AccountApi. Confirming needs a prior send, a phone and code accepted by toastUtils, the
 * agreement ticked and a network connection. The code is then verified, and on 0000000
 * FKRegisterStepActivity opens with the phone, the code and isFace. smsSent, isRead and phone are
 * the state shared across these callbacks.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.response.entity.ValidateSms;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKProtocolActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.account.api.AccountApi;
import com.bratenix.callback.ResponseListener;

import java.util.Timer;
import java.util.TimerTask;

public class FKRegisterActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @ViewInject(R.id.f_phones_reg_et)
    private EditText phoneEdit;//手机号
    @ViewInject(R.id.f_phones_yzm_reg_et)
    private EditText codeEdit;//验证码
    @ViewInject(R.id.tv_send_reg_yzm)
    private TextView sendCodeButton;
    @ViewInject(R.id.read_xieyi_cb)
    private CheckBox agreeCheckBox;//协议勾选按钮
    /**是否已获取短信验证码*/
    boolean smsSent = false;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    /**
     * When true, both back paths finish without opening FKLoginActivity; the value is also
     * forwarded to the next step.
     */
    private boolean isFace;
    private boolean isRead = false;//是否阅读勾选
    private String phone;//手机号
    private String verifyCode;//输入验证码
    /**
     * Holds the latest countdown so that onDestroy can cancel it.
     */
    private Timer countdownTimer;//倒计时计时器

    /**
     * Bound to the thread that created the activity, so the Timer thread updates the send button
     * through it. arg1 0 marks a countdown tick and arg2 holds the seconds left; at 0 the button
     * becomes clickable again and shows 重新获取.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is left to the request callbacks.
            switch (msg.arg1) {
                case 0:
                    if (msg.arg2 == 0) {
                        sendCodeButton.setClickable(true);
                        sendCodeButton.setText("重新获取");
                    } else {
                        sendCodeButton.setText("剩余" + msg.arg2 + "秒");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Toasts from the request callbacks go through this handler: what 1 shows the network error
     * and what 2 the send-success message.
     */
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("网络异常,请稍后重试");
                    break;
                case 2:
                    showToast("发送成功,请注意查收");
                    break;
                default:
                    break;
            }
        }

    };

    /*勾选协议*/
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        isRead = isChecked;
    }

    @Override
    @OnClick({R.id.btn_return, R.id.tvs2, R.id.tv_send_reg_yzm, R.id.f_phone_reg_sure_btn})
    public void onClick(View v) {
        switch (v.getId()) {//设置监听事件
            case R.id.btn_return:/*返回按钮*/
                // Unless the screen was opened with isFace true, the login screen is opened before
                // finishing; the back key does the same in onKeyDown.
                if (!isFace) {
                    openActivity(FKLoginActivity.class);
                }
                mfinish();
                break;
            case R.id.tv_send_reg_yzm:/*获取验证码*/
                phone = phoneEdit.getText().toString();
                // Nothing is sent, and no countdown starts, unless toastUtils accepts the phone.
                if (toastUtils.isPhoneValid(phone)) {
                    if (isNetworkConnected(getApplicationContext())) {
                        sendSmsCode();
                    } else {
                        showToast("当前无网络连接");
                    }
                }
                break;
            case R.id.tvs2:/*跳转到协议网页*/
                Intent intent = new Intent(this, FKProtocolActivity.class);
                intent.putExtra("url", AppConfig.protocolUrl);
                intent.putExtra("title", "祥云支付服务协议");
                startActivity(intent);
                break;
            case R.id.f_phone_reg_sure_btn:/*确定按钮*/
                /*获取验证码*/
                verifyCode = codeEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                // Evaluated before the smsSent check, but its result is only used once a code has
                // been requested.
                boolean isValid = toastUtils.isPhoneAndCodeValid(phone, verifyCode);
                if (!smsSent) {//判断验证码
                    showToast("请点击获取验证码！");
                } else if (isValid) {
                    if (isRead) {//判断阅读协议
                        if (isNetworkConnected(getApplicationContext())) {//判断网络
                            verifySmsCode();
                        } else {
                            showToast("当前无网络连接");
                        }
                    } else {
                        showToast("请阅读《祥云钱包支付服务协议》！");
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_register_layout);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
        if (getIntent().hasExtra("isFace")) {
            isFace = getIntent().getExtras().getBoolean("isFace");
        }
        agreeCheckBox.setOnCheckedChangeListener(this);//勾选协议监听
        phoneEdit.addTextChangedListener(new TextWatcher() {//手机号输入监听
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //如果手机号框中没有数据，则验证码框也置空。
                if (phoneEdit.getText().length() == 0) {
                    codeEdit.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps phone in step with the field; the click handlers read the field again
                // anyway.
                phone = phoneEdit.getText().toString();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回退出
            consumed = true;
            if (!isFace) {
                openActivity(FKLoginActivity.class);
            }
            mfinish();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * 校验短信验证码
     */
    private void verifySmsCode() {
        baseShowDialog();
        // Uses the same type string as sendSmsCode, with the phone and the code the user typed.
        AccountApi.verifySmsCode(phone, verifyCode,"MAC_PSON_REGISTER", new ResponseListener() {
            @Override
            public void onSuccess(String msg) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "doValidateSendSMS--->" + msg.toString());
                ValidateSms validateSms = gson.fromJson(msg, ValidateSms.class);
                // On 0000000 the phone and typed code are handed on as phone and mobileMac, and
                // this screen finishes, so back from the next step does not return here.
                if (validateSms.getHead().getRetCode().equals("0000000")) {
                    //短信验证码验证成功
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("mobileMac", verifyCode);
                    bundle.putBoolean("isFace", isFace);
                    openActivity(FKRegisterStepActivity.class, bundle);
                    mfinish();
                } else {
                    // The error code and message are passed through static AppConfig fields, and
                    // the dialog intent itself carries no extras.
                    AppConfig.errorCode = validateSms.getHead().getRetCode();
                    AppConfig.errorMessage = validateSms.getHead().getRetMsg();
                    Intent intent = new Intent(getApplicationContext(), FKErrorDialogActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "" + exception.getClass());
                toastHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 从服务器获取验证码信息。
     */
    private void sendSmsCode() {
        baseShowDialog();
        // The countdown starts before the request and is not stopped on failure, so the button
        // stays disabled until the countdown runs out even when sending fails.
        startCountdown();
        AccountApi.sendSmsCode(phone,"MAC_PSON_REGISTER", new ResponseListener() {

            @Override
            public void onSuccess(String result) {
                baseDissmissDialog();
                smsSent = true;
                ValidateSms validateSms = gson.fromJson(result, ValidateSms.class);
                LogUtils2.i("TAG", "doSendSMS--->" + validateSms.toString());
                if (validateSms.getHead().getRetCode().equals("0000000")) {
                    toastHandler.sendEmptyMessage(2);
                } else {
                    AppConfig.errorCode = validateSms.getHead().getRetCode();
                    AppConfig.errorMessage = validateSms.getHead().getRetMsg();
                    Intent intent = new Intent(getApplicationContext(), FKErrorDialogActivity.class);
                    startActivity(intent);
                }

            }

            @Override
            public void onFailure(Exception exception) {
                Log.i("TAG", "Exception" + exception);
                baseDissmissDialog();
                smsSent = false;
                toastHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 开启计时器，倒计时60秒结束。
     */
    private void startCountdown() {
        // 倒计时期间不可重复获取
        sendCodeButton.setClickable(false);
        // 启动线程进行循环计时
        final Timer timer = new Timer();
        countdownTimer = timer;
        // The task runs at once and then every 1000 ms, posting 60, 59, … 0, which is 61 ticks
        // over 60 seconds. The next run, with time at -1, cancels both the task and the timer.
        timer.schedule(new TimerTask() {
            int time = 60;

            @Override
            public void run() {
                if (time >= 0) {
                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.arg2 = time;
                    handler.sendMessage(msg);
                    time--;
                } else {
                    this.cancel();
                    timer.cancel();
                }
            }
        }, 0, 1 * 1000);

    }

    @Override
    protected void onDestroy() {
        // Stops further ticks after destroy, so the handler no longer touches the button; only the
        // most recent timer is referenced here.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
