/*
 * Second step of adding a bank card: it takes a card-bin lookup result, a card number and a phone
 * number from the starting intent, shows only the inputs the lookup asks for, requests an SMS
 * code, and then submits the bind request. onCreate expands the lookup's sentFields string into
 * per-field need flags, and showFieldsByBin uses them to show or hide the CVN2, expiry and PIN
 * inputs. The resend button drives requestSmsCode, which validates the visible fields, starts a
 * 60-second countdown drawn by the main-thread handler, and stores the SMS response. The bind
 * button will not call submitBindAccount until that response exists. Both requests use the same
 * validated fields and the device fingerprint gathered in the background at start.
 */
package com.bradafen.wallet.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.device.fingerprint.sdk.DeviceFingerprint;
import cn.passguard.PassGuardEdit;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.etcsdk.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.PersonBindAccountRequest;
import com.bradafen.wallet.response.entity.QueryCardBinResponse;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.response.entity.SendSmsBindCardRsp;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FKAddBankStepActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read through getOutput0 in submitBindAccount rather than getText, and only while it is
     * visible.
     */
    @ViewInject(com.android.yufuec.R.id.addbank_step_pwd)
    private PassGuardEdit pinEdit;//密码输入框
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(com.android.yufuec.R.id.bank_typeTvs)
    private TextView bankTypeText;//卡类型（信用卡或储蓄卡）

    @ViewInject(com.android.yufuec.R.id.addbank_setcvn_layout)
    private LinearLayout cvnLayout;//cvn布局
    @ViewInject(com.android.yufuec.R.id.addbank_setcvn2)
    private EditText cvn2Edit;//cvn2输入框

    @ViewInject(com.android.yufuec.R.id.addbank_setyouxiao_layout)
    private LinearLayout expiredLayout;//有效期布局
    @ViewInject(com.android.yufuec.R.id.addbank_setyouxiao)
    private EditText expiredEdit;//有效期输入框

    @ViewInject(com.android.yufuec.R.id.bind_bank_yzm_layout)
    private RelativeLayout bindYzmLayout;//验证码布局

    @ViewInject(com.android.yufuec.R.id.add_bank_step_yzm)
    private TextView smsHintText;//短信提示文案
    @ViewInject(com.android.yufuec.R.id.add_bank_step_yzm2)
    private TextView resendText;//重新获取验证码
    @ViewInject(com.android.yufuec.R.id.addbank_set_yanzm)
    private EditText smsCodeEdit;//验证码输入框

    @ViewInject(com.android.yufuec.R.id.bind_bank_phone_edit)
    private EditText phoneEdit;//手机号输入框

    /**
     * Comes from the intent; spaces are stripped only for the bind request, while the SMS request
     * sends it as received.
     */
    private String cardNo;//银行卡号
    private String expired;//有效期
    private String cvn2;//cvn2
    private String phone;//手机号
    private String pin;//pin
    private String smsCode;//验证码

    /**
     * Null until the SMS request returns; the bind button checks it, and its cacheId ties the bind
     * request to that SMS request.
     */
    private SendSmsBindCardRsp smsResponse;//短信验证返回结果
    /**
     * From the intent and possibly null; when null no fields are reconfigured and the bind button
     * shows a toast instead of submitting.
     */
    private QueryCardBinResponse binResponse;//卡bin信息
    /**
     * Written by the background thread started in onCreate and read on the main thread, so it is
     * volatile to make that write visible.
     */
    private volatile String diveceFinger;
    /**
     * Only the exact string "1" in a need flag counts as required; any other value takes the "not
     * needed" branch.
     */
    private String yesFlag = "1";
    private Intent intent;
    /**
     * Stays 0 unless the intent carries a "flags" extra.
     */
    private int flags;
    /**
     * Kept so that a new countdown or onDestroy can cancel the one still running.
     */
    private Timer smsTimer;//验证码倒计时

    /**
     * Starts a fresh FKAddBankActivity rather than returning to an existing one, then finishes
     * this screen; both the return button and the hardware back key come here.
     */
    private void goBack() {
        intent = new Intent(this, FKAddBankActivity.class);
        startActivity(intent);
        mfinish();
    }

    //绑定银行卡
    private void submitBindAccount() {
        // The request is filled before validation; any failed check below returns and the object
        // is dropped without a network call.
        PersonBindAccountRequest pbar = new PersonBindAccountRequest();
        pbar.setUserId(getLoginUser().getUserId());
        pbar.setCardNo(cardNo.replaceAll(" ", ""));
        pbar.setTractId(binResponse.getTractId());
        pbar.setCardType(binResponse.getCardType());
        pbar.setBankNo(binResponse.getBankNo());
        pbar.setBankName(binResponse.getBankName());
        pbar.setDeviceFinger(deviceFinger());
        pbar.setCacheId(smsResponse.getCacheId());

        pbar.setPhone(phone);

        // needSMS follows the bin flag, not whether the SMS input is visible.
        if (binResponse.getNeedSms().equals(yesFlag)) {
            pbar.setNeedSMS(true);
        } else {
            pbar.setNeedSMS(false);
        }

        // Checks run in the order CVN2, expiry, SMS code, PIN, and the first failure shows its
        // toast and stops, e.g. a blank CVN2 together with a bad expiry reports only the CVN2.
        if (cvn2Edit.getVisibility() == View.VISIBLE) {
            cvn2 = cvn2Edit.getText().toString();
            if (TextUtils.isEmpty(cvn2)) {
                showToast("请输入卡背后三位数");
                return;
            } else if (!CommonUtils.isThreeDigits(cvn2)) {
                showToast("请输入合法cvn");
                return;
            }
            pbar.setCvn2(cvn2);
        }

        if (expiredEdit.getVisibility() == View.VISIBLE) {
            expired = expiredEdit.getText().toString();
            if (TextUtils.isEmpty(expired)) {
                showToast("请输入有效期");
                return;
            } else if (!CommonUtils.isValidExpiryDate(expired)) {
                showToast("请输入合法有效期");
                return;
            }
            pbar.setExpired(expired);
        }

        if (smsCodeEdit.getVisibility() == View.VISIBLE) {
            smsCode = smsCodeEdit.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                showToast("请输入验证码");
                return;
            } else if (!CommonUtils.isSixDigits(smsCode)) {
                showToast("请输入6位验证码");
                return;
            }
            pbar.setSmsCode(smsCode);
        }
        // The PIN gets only an emptiness check here; its format is left to the guarded input.
        if (pinEdit.getVisibility() == View.VISIBLE) {
            pin = pinEdit.getOutput0();
            if (TextUtils.isEmpty(pin)) {
                showToast("请输入卡密码");
                return;
            }
            pbar.setPin(pin);
        }

        // Only the code "0000000" closes screens; any other code leaves this screen open with its
        // inputs intact, the callback doing nothing beyond the parent's setOKData.
        BaseRequest(gson.toJson(pbar), new ActivityResultView(this) {
            @Override
            public void setOKData(String value) {
                super.setOKData(value);
                LogUtils2.i("TAG", value);
                ResponseBaseEntity rbe = gson.fromJson(value, ResponseBaseEntity.class);
                if (rbe.getRespCode().equals("0000000")) {
                    // flags is -1 only when the starting intent passed it, and then the
                    // FKAddBankActivity held in activeInstance, if not yet destroyed, is closed
                    // too; without the extra, flags stays 0.
                    if(flags == -1){
                        mfinish();
                        if (FKAddBankActivity.activeInstance != null) {
                            FKAddBankActivity.activeInstance.mfinish();
                        }
                    }else{
                        mfinish();
                    }


                }
            }
        });
    }

    //照卡bin标识显示不同栏位
    private void showFieldsByBin() {

        // The SMS block and the resend button are shown whatever the bin says; only CVN2, expiry
        // and PIN vary, each input toggled together with its layout.
        bindYzmLayout.setVisibility(View.VISIBLE);
        smsHintText.setVisibility(View.GONE);
        resendText.setVisibility(View.VISIBLE);
        //cvn2相关
        if (binResponse.getNeedCVN2().equals(yesFlag)) {
            cvn2Edit.setVisibility(View.VISIBLE);
            cvnLayout.setVisibility(View.VISIBLE);
        } else {
            cvn2Edit.setVisibility(View.GONE);
            cvnLayout.setVisibility(View.GONE);
        }
        //有效期相关
        if (binResponse.getNeedExpired().equals(yesFlag)) {
            expiredEdit.setVisibility(View.VISIBLE);
            expiredLayout.setVisibility(View.VISIBLE);
        } else {
            expiredEdit.setVisibility(View.GONE);
            expiredLayout.setVisibility(View.GONE);
        }
        //pin密码相关
        if (binResponse.getNeedPin().equals(yesFlag)) {
            pinEdit.setVisibility(View.VISIBLE);
        } else {
            pinEdit.setVisibility(View.GONE);
        }
    }

    //获取短信验证码
    private void requestSmsCode() {
        // Built with a device id and the request name, unlike the bind request, which uses the
        // no-argument constructor.
        PersonBindAccountRequest sbr = new PersonBindAccountRequest(getRequestDeviceId(), "SendSmsBindCardSign.Req");
        sbr.setUserId(getLoginUser().getUserId());
        // cardNo goes out as received, without the space stripping the bind request applies.
        sbr.setCardNo(cardNo);
        sbr.setTractId(binResponse.getTractId());
        sbr.setBankNo(binResponse.getBankNo());
        sbr.setPhone(phone);
        sbr.setCardType(binResponse.getCardType());
        sbr.setDeviceFinger(deviceFinger());
        if (binResponse.getNeedSms().equals(yesFlag)) {
            sbr.setNeedSMS(true);
        } else {
            sbr.setNeedSMS(false);
        }

        // The same CVN2 and expiry checks as the bind step, so a bad value stops here before the
        // countdown starts or any request is sent.
        if (cvn2Edit.getVisibility() == View.VISIBLE) {
            cvn2 = cvn2Edit.getText().toString();
            if (TextUtils.isEmpty(cvn2)) {
                showToast("请输入卡背后三位数");
                return;
            } else if (!CommonUtils.isThreeDigits(cvn2)) {
                showToast("请输入合法cvn");
                return;
            }
            sbr.setCvn2(cvn2);
        }

        if (expiredEdit.getVisibility() == View.VISIBLE) {
            expired = expiredEdit.getText().toString();
            if (TextUtils.isEmpty(expired)) {
                showToast("请输入有效期");
                return;
            } else if (!CommonUtils.isValidExpiryDate(expired)) {
                showToast("请输入合法有效期");
                return;
            }
            sbr.setExpired(expired);
        }

        // 60秒倒计时，每秒刷新一次重新获取按钮
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        final Timer timer = new Timer();
        smsTimer = timer;
        // The first run fires at once, then runs every 1000 ms, sending arg2 = 60, 59 … 0 (61
        // messages); the next run cancels the timer.
        timer.schedule(new TimerTask() {
            // Held in the task itself, so each new request restarts the count from 60.
            int time = 60;

            @Override
            public void run() {
                if (time >= 0) {
                    // run executes on the timer's own thread, so views are touched only in
                    // handler, which runs on the main thread.
                    Message message = new Message();
                    message.arg1 = 0;
                    message.arg2 = time;
                    handler.sendMessage(message);
                    time--;
                } else {
                    timer.cancel();
                }
            }
        }, 0, 1000);
        // The dialog covers the pending SMS request and is dismissed in its callback.
        baseShowDialog();
        new UserHttpTask(new ActivityResultView(this) {

            @Override
            public void setOKData(String value) {
                LogUtils2.i("TAG", value);
                baseDissmissDialog();
                // Storing smsResponse here is what unlocks the bind button; toastHandler then
                // shows the sent notice for what = 2.
                smsResponse = gson.fromJson(value, SendSmsBindCardRsp.class);
                toastHandler.sendEmptyMessage(2);
            }

        }).execute(new String[]{gson.toJson(sbr)});

    }

    @OnClick({com.android.yufuec.R.id.btn_return,//返回
            com.android.yufuec.R.id.add_bank_step_yzm2,//重新获取验证码
            com.android.yufuec.R.id.add_bank_step_yzm,//验证码
            com.android.yufuec.R.id.add_bank_step_btn})//绑定银行卡
    @Override
    public void onClick(View v) {
        // The @OnClick annotation routes the four listed ids here.
        switch (v.getId()) {
            case com.android.yufuec.R.id.btn_return://返回键
                goBack();
                break;
            case com.android.yufuec.R.id.add_bank_step_btn://绑定银行卡按钮
                if (isNetworkConnected(this)) {
                    // The phone is re-read from the input on every press, so a number edited after
                    // the SMS was requested is the one that gets bound.
                    phone = phoneEdit.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入手机号！");
                        return;
                    }
                    if (!CommonUtils.isMobileNO(phone)) {
                        showToast("手机号不合法,请重新输入");
                        return;
                    }
                    // break ends the case just as return would, since nothing follows the switch.
                    if (smsResponse == null) {
                        showToast("请先发送验证码");
                        break;
                    }

                    if (binResponse != null) {
                        submitBindAccount();
                    } else {
                        showToast("卡bin查询为空");
                    }
                } else {
                    showToast("当前无网络连接");
                }

                break;
            case com.android.yufuec.R.id.add_bank_step_yzm:
                // This case only checks the stored phone field, holding the intent value or the
                // last value read by another button; it sends nothing.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号！");
                    return;
                }
                break;
            case com.android.yufuec.R.id.add_bank_step_yzm2://重新获取验证码
                // The resend button also serves as the first send; handler makes it unclickable
                // while the countdown runs.
                if (isNetworkConnected(this)) {
                    phone = phoneEdit.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入手机号！");
                        return;
                    }
                    if (!CommonUtils.isMobileNO(phone)) {
                        showToast("手机号不合法,请重新输入");
                        return;
                    }
                    requestSmsCode();
                } else {
                    showToast("当前无网络连接");
                }

                break;
            default:
                break;
        }
    }

    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Maps what codes to toasts: 1 gives the network error text, 2 the SMS sent notice,
            // and other codes are ignored.
            switch (msg.what) {
                case 1:
                    String msgStr = "网络异常,请稍后重试";
                    showToast(msgStr);
                    break;
                case 2:
                    showToast("发送成功,请注意查收");
                    break;
            }
        }
    };

    //短信验证码倒计时处理
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            baseDissmissDialog();
            // arg1 0 marks a countdown tick and arg2 holds the seconds left, e.g. arg2 = 45 shows
            // "剩余45秒" and keeps the button unclickable, while arg2 = 0 makes it clickable again
            // with "重新获取" and resets its colour.
            switch (msg.arg1) {
                case 0:
                    if (msg.arg2 == 0) {
                        resendText.setClickable(true);
                        resendText.setText("重新获取");
                        resendText.setTextColor(getResources().getColor(
                                R.color.f_textview1_color));
                    } else {
                        resendText.setClickable(false);
                        resendText.setText("剩余" + msg.arg2 + "秒");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.yufuec.R.layout.f_wallet_addbank_step_layout);
        ViewUtils.inject(this);
        // The extras are read before views are configured; cardNo and phone stay null if the
        // caller left them out.
        binResponse = (QueryCardBinResponse) getIntent().getSerializableExtra(
                "binResponse");
        cardNo = getIntent().getStringExtra("cardNo");
        phone = getIntent().getStringExtra("phone");
        // The hasExtra check leaves flags at 0 when the extra is absent.
        if(getIntent().hasExtra("flags")){
            flags = getIntent().getIntExtra("flags",0);
        }
        // The fingerprint is computed off the main thread; until it finishes, diveceFinger is null
        // and requests generate it themselves.
        new Thread(new Runnable() {

            @Override
            public void run() {
                diveceFinger = DeviceFingerprint.getFingerprint(FKAddBankStepActivity.this, "", "");
            }
        }).start();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("添加银行卡");
        setPassGuardKeyBoard(pinEdit, 20, true);
        resigerInvalidTimeHander(pinEdit);
        if (binResponse != null) {
            // Card type "P1" is labelled with 储蓄卡 and "P2" with 信用卡, both in opaque black
            // (0xff000000); any other type keeps the label's layout text.
            if (binResponse.getCardType().equals("P1")) {

                bankTypeText.setText(binResponse.getBankName() + "储蓄卡");
                bankTypeText.setTextColor(0xff000000);
            } else if (binResponse.getCardType().equals("P2")) {

                bankTypeText.setText(binResponse.getBankName() + "信用卡");
                bankTypeText.setTextColor(0xff000000);
            }

            // 字段标识顺序：证件类型、证件号码、短信验证码、CVN2、有效期、密码、姓名、手机号
            String sentFields = binResponse.getSentFields();
            // Each character at index 0 to 7 becomes one need flag in the order listed above, e.g.
            // "00111100" requires SMS, CVN2, expiry and PIN but not certificate, name or phone. A
            // string shorter than eight characters makes substring throw, and a null sentFields
            // leaves the flags already in binResponse unchanged.
            if (sentFields != null) {
                binResponse.setNeedCert(sentFields.substring(0, 1));
                binResponse.setNeedCertNo(sentFields.substring(1, 2));
                binResponse.setNeedSms(sentFields.substring(2, 3));
                binResponse.setNeedCVN2(sentFields.substring(3, 4));
                binResponse.setNeedExpired(sentFields.substring(4, 5));
                binResponse.setNeedPin(sentFields.substring(5, 6));
                binResponse.setNeedName(sentFields.substring(6, 7));
                binResponse.setNeedPhone(sentFields.substring(7, 8));
            }
            // Runs after the flags are set so the visibility reflects them.
            showFieldsByBin();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread from posting ticks to handler after the screen is
        // gone.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack and is consumed by returning true, so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The fingerprint the onCreate thread sets, or, until it has, one generated here. */
    private String deviceFinger() {
        return diveceFinger != null ? diveceFinger : DeviceFingerprint.getFingerprint(this, "", "");
    }
}
