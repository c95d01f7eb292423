/*
 * Resets the payment password for the logged-in user by checking an SMS code sent to their phone,
 * plus a bank card number and ID number when the account asks for them. onCreate and onResume call
 * queryPayStatus. When the pay auth level is at least 2, it chains to queryRandomCard, and
 * updateCardInputs then decides which of the two extra inputs are shown. requestSmsCode asks for a
 * code and runs a 60-second countdown that the Handler draws on the send button. The confirm
 * button checks the code locally and then calls submitVerify. After the server accepts the code,
 * that method checks the visible inputs and passes everything to FKPhoneUpdStepActivity.
 */
package com.bradafen.wallet.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.CommonRequest;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.purchase.entity.req.UserGetSimpleMobileMac;
import com.bradafen.wallet.request.entity.VerifyMobileMac;
import com.bradafen.wallet.response.entity.RandomCardRsp;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.response.entity.UserGetSimpleMobileMacResponce;
import com.bradafen.wallet.response.entity.UserLoginResponce;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.CommonUtils;
import com.bradafen.wallet.utils.LogUtils2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置支付密码
 */
public class FKResetPayPwdActivity extends BaseActivity{

    /**
     * Latest RandomCard.Req reply; only its card number is used, to derive cardNo.
     */
    private RandomCardRsp cardInfo;

    /**
     * All three buttons are bound by xUtils annotation after ViewUtils.inject in onCreate.
     */
    @OnClick({R.id.tv_send_upd_yzm,R.id.f_phone_sure_upd_btn,R.id.btn_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                exitPage();
                break;
            case R.id.tv_send_upd_yzm://获取验证码
                if(isNetworkConnected(FKResetPayPwdActivity.this)) {
                    requestSmsCode();
                }else{
                    Toast.makeText(FKResetPayPwdActivity.this,"当前无网络连接",Toast.LENGTH_SHORT).show();
                }
                break;
            // Copies the three inputs into fields here, because submitVerify's async callback
            // reads these copies rather than the views.
            case R.id.f_phone_sure_upd_btn:
                mobileMac = smsCodeEdit.getText().toString();
                realName = realNameEdit.getText().toString();
                realNameNum = certNoEdit.getText().toString();
                if (TextUtils.isEmpty(mobileMac)){
                    Toast.makeText(FKResetPayPwdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CommonUtils.isSixDigits(mobileMac)) {
                    Toast.makeText(FKResetPayPwdActivity.this, "请输入6位验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // macResponse is only set once a code request has been answered, so this blocks
                // verifying before any code was asked for.
                if (macResponse == null) {
                    Toast.makeText(FKResetPayPwdActivity.this, "请点击获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitVerify();
                break;
        }
    }

    @ViewInject(R.id.f_phone_yzm_upd_et)
    private EditText smsCodeEdit;//验证码

    @ViewInject(R.id.uppay_real_name_et)
    private EditText realNameEdit;//姓名

    @ViewInject(R.id.uppay_name_number_et)
    private EditText certNoEdit;//身份证号

    /**
     * Filled from the logged-in user in onCreate and read again from phoneView before each code
     * request; sent with the verify request and passed on to the next screen.
     */
    private String phone;
    private String mobileMac;
    private String realName;// 用户真实姓名
    private String realNameNum;// 身份证号

    @ViewInject(R.id.tv_send_upd_yzm)
    private TextView sendCodeView;

    /**
     * Reply to the most recent code request; null until the first one returns.
     */
    UserGetSimpleMobileMacResponce macResponse;

    @ViewInject(R.id.f_phone_upd_et)
    private TextView phoneView;

    private ProgressDialog progressDialog;

    /**
     * Only its presence matters here: non-null means exitPage just closes the screen, and it is
     * forwarded to the next step.
     */
    public String payment;

    private String cardNo;
    private boolean fccardDonation;

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    /**
     * True when RandomCard.Req returned a card number; it picks which toast text submitVerify
     * shows when the first input is empty.
     */
    private boolean hasBankCard=false;

    /**
     * Kept so a new code request or onDestroy can stop the running countdown.
     */
    private Timer countdownTimer;

    /**
     * Receives countdown ticks from the Timer thread so the button text is changed on the main
     * thread; ticks use arg1 0 and arg2 as the seconds left.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }

            switch (msg.arg1) {

                case 0:

                    // The last tick carries 0: the button becomes clickable again and reads "重新获取"
                    // instead of a count.
                    if (msg.arg2 == 0) {
                        sendCodeView.setClickable(true);
                        sendCodeView.setText("重新获取");
                    } else {
                        sendCodeView.setText("剩余" + msg.arg2 + "秒");
                    }
                    break;

                default:
                    break;

            }
        }
    };


    /**
     * 根据类型显示银行卡号和身份证号输入框
     */
    private void updateCardInputs(int cardType, String cardNo) {
        // Type 1 shows both inputs and turns the name input into a card-number input, with the
        // last four digits as its hint. Type 2 shows only the ID input, and type 3 hides both. Any
        // other value leaves the views as they are.
        switch (cardType) {
            case 1:
                realNameEdit.setVisibility(View.VISIBLE);
                realNameEdit.setHint("请输入尾号为" + cardNo + "的银行卡号");
                certNoEdit.setVisibility(View.VISIBLE);
                break;
            case 2:
                realNameEdit.setVisibility(View.GONE);
                certNoEdit.setVisibility(View.VISIBLE);
                break;
            case 3:
                realNameEdit.setVisibility(View.GONE);
                certNoEdit.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        // Re-queries pay status each time the screen comes back to the foreground, so the inputs
        // follow the current auth level.
        queryPayStatus();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.f_wallet_phone_upd_layout);
        ViewUtils.inject(this);
        tvTitle.setText("重置支付密码");

        if (getIntent().hasExtra("payment")) {
            payment = getIntent().getExtras().getString("payment");
        }

        if(getIntent().hasExtra("isFccardDonation")){
            fccardDonation=getIntent().getExtras().getBoolean("isFccardDonation");
        }

        // Prefills the read-only phone view; with no logged-in user it stays empty and
        // requestSmsCode will refuse to send.
        if (getLoginUser() != null) {
            UserLoginResponce entity = getLoginUser();
            phoneView.setText(entity.getMobileNum());
            phone = entity.getMobileNum();
        }
        queryPayStatus();
    }

    private void exitPage() {
        // Coming from a payment just closes the screen. Otherwise the main screen is opened at
        // index 2 first, unless the page was opened for a card donation.
        if (payment != null) {
            mfinish();
        } else {
            if (!fccardDonation) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 2);
                openActivity(FKMainActivity.class, bundle);
            }
            mfinish();
        }
    }

    /**
     * 再次发起获取验证码
     */
    private void requestSmsCode() {
        phone = phoneView.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() < 11) {
            Toast.makeText(this, "手机号长度不合法", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtils.isMobileNO(phone)) {
            Toast.makeText(this, "请输入合法手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        UserGetSimpleMobileMac gsmm = new UserGetSimpleMobileMac(getDeviceId_2(), "GetSimpleMobileMac.Req");
        // Type "3" is also used by submitVerify, so the requested code and the checked code are of
        // the same type.
        gsmm.setMacType("3");
        gsmm.setMobileNum(phone);

        // Stops the old countdown and drops its queued ticks, so two countdowns never write to the
        // button at once.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            handler.removeCallbacksAndMessages(null);
        }
        final Timer timer = new Timer();
        countdownTimer = timer;
        TimerTask task = new TimerTask() {
            // Scheduled at once and then every 1000 ms, it sends 60, 59, …, 0 (61 ticks). On the
            // next run time is -1, so the task and its Timer cancel themselves.
            int time = 60;

            @Override
            public void run() {
                if (time >= 0) {
                    Message message = new Message();
                    message.arg1 = 0;
                    message.arg2 = time--;
                    handler.sendMessage(message);

                } else {
                    this.cancel();
                    timer.cancel();
                }
            }

        };
        timer.schedule(task, 0, 1000);
        baseShowDialog();
        UserHttpTask task1 = new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setOKData(final String result) {
                baseDissmissDialog();
                macResponse = gson.fromJson(result, UserGetSimpleMobileMacResponce.class);
                // Only a "0000000" reply makes the button unclickable; it is made clickable again
                // by the zero tick in the handler.
                if (macResponse.getRespCode().equals("0000000")) {
                    sendCodeView.setClickable(false);
                }
            }
        });
        task1.execute(gson.toJson(gsmm));
    }

    private void submitVerify() {

        VerifyMobileMac vm = new VerifyMobileMac(getDeviceId_2(), "VerifyMobileMac.Req");
        vm.setMacType("3");
        vm.setMobileNum(phone);
        vm.setMobileMac(mobileMac);
        // 发起HTTP请求服务
        baseShowDialog();
        UserHttpTask task = new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setOKData(String result) {
                LogUtils2.i("TAG", result);
                baseDissmissDialog();
                ResponseBaseEntity entity2 = gson.fromJson(result, ResponseBaseEntity.class);
                // The extra inputs are checked only after the server has accepted the code, and
                // only when a pay-status reply exists. An empty visible input stops here with a
                // toast, and the screen stays open.
                if(entity2.getRespCode().equals("0000000")){

                    // Without a bank card the first input is only visible for type 1, which is not
                    // chosen on this path. With a card, its toast asks for the card ending in
                    // cardNo.
                    if(!hasBankCard){
                        if(managerPayStatusRsp!=null) {
                            if (realNameEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(realName)) {
                                Toast.makeText(FKResetPayPwdActivity.this, "请输入合法名字", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (certNoEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(realNameNum)) {
                                Toast.makeText(FKResetPayPwdActivity.this, "请输入合法身份证号", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }else{
                        if(managerPayStatusRsp!=null) {
                            if (realNameEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(realName)) {
                                Toast.makeText(FKResetPayPwdActivity.this, "请输入尾号为" + cardNo + "的银行卡号", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (certNoEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(realNameNum)) {
                                Toast.makeText(FKResetPayPwdActivity.this, "请输入合法身份证号", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // realName holds whatever was typed in the first input (the card number in
                    // type 1), and certNo holds the ID input. This screen is finished, so back
                    // from the next step does not return here.
                    Intent intent = new Intent(FKResetPayPwdActivity.this, FKPhoneUpdStepActivity.class);
                    intent.putExtra("payment",payment);
                    Bundle bundle=new Bundle();
                    bundle.putString("phone",phone);
                    bundle.putString("mobileMac",mobileMac);
                    bundle.putString("certNo",realNameNum);
                    bundle.putString("realName",realName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
        task.execute(gson.toJson(vm));
    }

    /**
     * 获取随机银行卡信息
     */
    private void queryRandomCard() {
        CommonRequest req = new CommonRequest(getDeviceId_2(), "RandomCard.Req");
        req.setUserId(getLoginUserIds());
        LogUtils2.i("TAG", gson.toJson(req));
        // 发起HTTP请求服务
        UserHttpTask task = new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setOKData(String result) {
                LogUtils2.i("TAG", result);
                baseDissmissDialog();
                cardInfo = gson.fromJson(result, RandomCardRsp.class);
                // No card number in the reply means no card on file: only the ID input is asked
                // for.
                if(cardInfo.getCardNo() == null){
                    hasBankCard = false;
                    updateCardInputs(2,"");
                }else{
                    hasBankCard = true;
                    // Keeps the last four characters for the hint, e.g. "6222000012345678" gives
                    // "5678".
                    cardNo = cardInfo.getCardNo().substring(cardInfo.getCardNo().length()-4,cardInfo.getCardNo().length());
                    updateCardInputs(1,cardNo);
                }
            }

            @Override
            public void setErrorData(String respCode, String respMsg) {
                baseDissmissDialog();
                // A failed card lookup falls back to asking for the ID number only.
                updateCardInputs(2,"");
            }

            @Override
            public void setNoData(String res) {
                baseDissmissDialog();
            }

            @Override
            public void setConnectDesc(String desc) {
                baseDissmissDialog();
            }
        });
        task.execute(gson.toJson(req));
    }

    /**
     * 查询用户支付状态
     */
    private void queryPayStatus() {
        // 请求HTTP
        RequestBaseEntity entry = new RequestBaseEntity(getDeviceId_2(), "QueryUserInfo.Req");
        baseShowDialog();
        UserHttpTask task = new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setOKData(String result) {
                LogUtils2.i("TAG", "getPayStatusInfo--->" + result);
                baseDissmissDialog();
                managerPayStatusRsp = gson.fromJson(result, UserManagerPayStatusRsp.class);
                if(managerPayStatusRsp!=null){
                    if(managerPayStatusRsp.getRespCode().equals("0000000")){
                        // Level 2 and above loads a random bank card to decide the inputs. Below 2
                        // both extra inputs are hidden and no card is assumed.
                        int payAuthLevel = Integer.parseInt(managerPayStatusRsp.getPayAuthLevel());
                        if(payAuthLevel>=2){
                            queryRandomCard();
                        }else if(payAuthLevel<2){
                            updateCardInputs(3, "");
                            hasBankCard = false;
                        }
                    }
                }
            }

            @Override
            public void setErrorData(String respCode, String respMsg) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "getPayStatusInfo--->" + respCode + respMsg);
            }

            @Override
            public void setNoData(String res) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "getPayStatusInfo--->" + res);
            }

            @Override
            public void setConnectDesc(String desc) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "getPayStatusInfo--->" + desc);
            }

        });
        task.execute(gson.toJson(entry));
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and drops pending ticks, so no handler message touches the views
        // after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitPage so it behaves like the on-screen return button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
