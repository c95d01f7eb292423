/*
 * Runs the wallet login screen. It reads the phone number, the password from the guarded keyboard
 * and, while that row is shown, an SMS code, and passes them with a device fingerprint to
 * LoginAuthHelper.checkAndAuth. Timer ticks, SMS callbacks and the helper all report through one
 * Handler keyed on msg.arg1, so the UI changes run on the main thread. The Handler's arg1 4 branch
 * sends the string it carries to the server through login(). On success, login() stores the result
 * in shared preferences and moves on to the main screen or to the set-pay-password prompt. Whether
 * the SMS row is shown depends on the last error code the Handler received.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.purchase.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.base.MyBaseApplication;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.purchase.entity.req.UserLogin;
import com.bradafen.wallet.response.entity.CustomAuth;
import com.bradafen.wallet.response.entity.CustomSecurity;
import com.bradafen.wallet.response.entity.UserLoginResponce;
import com.bradafen.wallet.ui.FKDialogActivity;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.BackKeyUtils;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.PassGuardHelper;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.bratenix.account.api.AccountApi;
import com.bratenix.callback.ResponseListener;
import cn.device.fingerprint.sdk.DeviceFingerprint;

import java.util.Timer;
import java.util.TimerTask;

public class FKLoginActivity extends BaseActivity implements View.OnClickListener, MessageCallback {

    @ViewInject(com.android.yufuec.R.id.f_wallet_login_text)
    private EditText phoneEdit;
    @ViewInject(com.android.yufuec.R.id.f_wallet_login_password)
    private PassGuardEdit passwordEdit;
    @ViewInject(R.id.atf_yzm_layout)
    private RelativeLayout yzmLayout;
    @ViewInject(R.id.line2)
    private View yzmLine;
    @ViewInject(R.id.atf_yzm_et)
    private EditText yzmEdit;
    @ViewInject(com.android.yufuec.R.id.atf_yzm_tv)
    private TextView yzmButton;

    private String phoneNumber;
    private String loginPassword;
    private String smsCode;
    /**
     * Volatile because the worker thread started in onCreate writes it and the main thread reads
     * it through deviceFinger(). It stays null until that thread finishes.
     */
    private volatile String diveceFinger;
    /**
     * Result of the last SMS send. submitLogin passes it to toastUtils.checkSmsCode together with
     * the typed code.
     */
    private CustomSecurity securityResult;
    private LoginAuthHelper loginPresenter;
    private ConfirmDialog dialogHelper;

    /**
     * Error code from the most recent Handler case 2 message. Case 3 reads it back to decide
     * whether the SMS row is shown.
     */
    private String error;
    /**
     * 是否冻结
     */
    private boolean isFrozen;
    /**
     * 是否通过人脸跳转过来
     */
    private boolean isFromFace;

    /**
     * Seconds left in the SMS countdown. The Timer thread reads and decrements it, and the main
     * thread resets it to 60 before each send. Setting it to 0 makes the next tick re-enable the
     * button and the tick after that stop the timer.
     */
    int time = 60;
    /**
     * Only the latest countdown timer is kept here, so that sendSms and onDestroy can cancel it.
     */
    private Timer smsTimer;
    /**
     * Moves results from timer, network and helper threads onto the main thread before any view is
     * touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 picks the action: 0 is a countdown tick with seconds left in arg2, 1 a network
            // failure, 2 an error code in obj, 3 an SMS sent, 4 a login code in obj, 5 a
            // CustomAuth failure in obj.
            switch (msg.arg1) {
                case 1:
                    baseDissmissDialog();
                    showToast("网络异常,请稍后重试");
                    break;
                case 0:
                    // Starting from 60, the ticks show 60 down to 1 on a disabled button. The arg2
                    // 0 tick then makes it clickable again with a retry label.
                    if (msg.arg2 == 0) {
                        yzmButton.setClickable(true);
                        yzmButton.setText("重新获取");
                    } else {
                        yzmButton.setClickable(false);
                        yzmButton.setText("剩余" + msg.arg2 + "秒");
                    }
                    break;
                case 2:
                    baseDissmissDialog();
                    error = (String) msg.obj;
                    // If the SMS row is already visible, this code clears the SMS field and asks
                    // the user to retype it. Otherwise the same alert as for any other code is
                    // shown.
                    if (error.equals("0012012")) {
                        if (yzmLayout.getVisibility() == View.VISIBLE) {
                            showToast("短信验证码错误,请重新输入");
                            yzmEdit.setText("");
                        } else {
                            // DialogResultHandler type 1 sends a fresh SMS when option 0 is
                            // picked.
                            dialogHelper.showAlert(new DialogResultHandler(1));
                        }
                    } else {
                        dialogHelper.showAlert(new DialogResultHandler(1));
                    }
                    break;
                case 3:
                    baseDissmissDialog();
                    yzmButton.setClickable(false);
                    // Reuses the code saved by the latest case 2 message to decide whether the SMS
                    // row appears.
                    updateYzmVisibility(error);
                    break;
                //登录
                case 4:
                    // The string in obj becomes the code field of the login request.
                    String resultData = (String) msg.obj;
                    login(resultData);
                    break;
                case 5:
                    baseDissmissDialog();
                    CustomAuth result = (CustomAuth) msg.obj;
                    // The error dialog activity gets no extras; the code and message reach it only
                    // through these AppConfig statics.
                    AppConfig.errorCode = result.getHead().getRetCode();
                    AppConfig.errorMessage = result.getHead().getRetMsg();
                    Intent intent = new Intent(FKLoginActivity.this,FKErrorDialogActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    // 根据不同的返回码显示短信编辑框和短信验证码
    private void updateYzmVisibility(String state) {
        // Only the five codes listed reveal the SMS row and its divider. Any other code clears the
        // typed SMS code and hides both. For example, "0110003" shows the row and "0000000" hides
        // it.
        if (!state.equals("0110002") && !state.equals("0110003") && !state.equals("0110004") && !state.equals("0110005") && !state.equals("0012012")) {
            yzmEdit.setText("");
            yzmLayout.setVisibility(View.GONE);
            yzmLine.setVisibility(View.GONE);
        } else {
            yzmLayout.setVisibility(View.VISIBLE);
            yzmLine.setVisibility(View.VISIBLE);
        }
    }

    private void login(String resultData) {
        // Builds a UserManagerLogin request with the Handler's code string, the push client id and
        // the device fingerprint, then posts it as JSON.
        UserLogin login = new UserLogin(getDeviceId_2(), "UserManagerLogin.Req");
        login.setCode(resultData);
        login.setPushToken(getClientid());
        //设备指纹字段
        login.setDeviceFinger(deviceFinger());
        String requestJson = gson.toJson(login);

        new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setErrorData(String errorMsg, String errorCode) {
                LogUtils2.e("error", "登录返回error--" + errorCode + errorMsg);
                baseDissmissDialog();
                // "qx_300" and "1002" both clear the password and open FKDialogActivity with click
                // 1 and the server message. "payplatform_0011001" uses click 2 and also passes the
                // phone number.
                if ("qx_300".equals(errorCode)) {
                    passwordEdit.clear();
                    Intent intent = new Intent(FKLoginActivity.this, FKDialogActivity.class);
                    intent.putExtra("click", 1);
                    intent.putExtra("current", errorMsg);
                    startActivity(intent);
                }

                else if ("1002".equals(errorCode)) {
                    passwordEdit.clear();
                    Intent intent = new Intent(FKLoginActivity.this, FKDialogActivity.class);
                    intent.putExtra("click", 1);
                    intent.putExtra("current", errorMsg);
                    startActivity(intent);
                }

                else if ("payplatform_0011001".equals(errorCode)) {
                    passwordEdit.clear();
                    Intent intent = new Intent(FKLoginActivity.this, FKDialogActivity.class);
                    intent.putExtra("click", 2);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("current", errorMsg);
                    startActivity(intent);
                }

                // 此返回码不做处理
                else if ("5011030".equals(errorCode)) {

                } else {
                    // Any other code clears the password and opens the generic error dialog.
                    passwordEdit.clear();
                    Intent intent = new Intent(FKLoginActivity.this, FKErrorDialogActivity.class);
                    startActivity(intent);
                }

            }

            @Override
            public void setOKData(String strResult) {

                UserLoginResponce result = gson.fromJson(strResult, UserLoginResponce.class);
                // Only respCode "0000000" counts as success; a null parse or any other code skips
                // the whole block.
                if (result != null && result.getRespCode().equals("0000000")) {
                    MyBaseApplication.appInitialized = true;
                    SharedPrefsUtil.saveLoginState(FKLoginActivity.this, result, true);
                    // A missing face status or pay status is stored as "0" rather than null.
                    if (result.getFaceStatus() != null) {
                        SharedPrefsUtil.putString(FKLoginActivity.this, "face_status", "face", result.getFaceStatus());
                    } else {
                        SharedPrefsUtil.putString(FKLoginActivity.this, "face_status", "face", "0");
                    }
                    SharedPrefsUtil.putString(FKLoginActivity.this, "msg_ext", "msg", result.getMsgExt());
                    if (result.getOpenPaymentStatus() != null) {
                        SharedPrefsUtil.putString(FKLoginActivity.this, "pay_status", "status", result.getOpenPaymentStatus());
                    } else {
                        SharedPrefsUtil.putString(FKLoginActivity.this, "pay_status", "status", "0");
                    }
                    SharedPrefsUtil.putString(FKLoginActivity.this, "private_key", "pky", result.getPrivateKey());

                    // Read from getLoginUser after saveLoginState has stored the response above.
                    AppConfig.userId = getLoginUser().getUserId();

                    // When loginStatus is "0", this activity stays open under the set-pay-password
                    // prompt. Any other value, null included, opens FKMainActivity and finishes
                    // the login screen.
                    if (result.getLoginStatus() != null && result.getLoginStatus().equals("0")) {
                        //显示设置支付密码的对话框
                        showSetPayPwd();
                        baseDissmissDialog();
                    } else {
                        Intent intent = new Intent(FKLoginActivity.this, FKMainActivity.class);
                        startActivity(intent);
                        baseDissmissDialog();
                        finish();
                    }

                }

            }
        }).execute(requestJson);
    }


    /**
     * Starts the on-screen countdown and requests an SMS for phoneNumber at the same time. Callers
     * reset time to 60 before calling it.
     */
    private void sendSms() {
        baseShowDialog();
        // Cancelling the previous timer stops two tasks from decrementing time at once, which
        // would make the countdown run twice as fast.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        // The local reference lets the task cancel its own timer even after smsTimer has been
        // replaced.
        final Timer timer = new Timer();
        smsTimer = timer;
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The task runs every 1000 ms with no initial delay. Starting at 60, it posts 61
                // ticks (60 down to 0) over about 60 seconds, and the run that finds -1 cancels
                // the timer.
                if (time >= 0) {
                    // Posted through handler because the TimerTask runs on the Timer's thread, not
                    // the UI thread.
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

        LogUtils2.i("TAG", "doSendIncreaseSms--->" + phoneNumber);
        AccountApi.sendIncreaseSms(phoneNumber, new ResponseListener() {

            @Override
            public void onSuccess(String result) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "doSendIncreaseSms-->" + result);
                securityResult = gson.fromJson(result, CustomSecurity.class);
                if (securityResult != null) {
                    // Success posts arg1 3 so the Handler updates the SMS row. Failure copies the
                    // code and message to AppConfig and opens the error dialog.
                    if (securityResult.getHead().getRetCode().equals("0000000")) {
                        //短信验证码发送成功
                        Message message = Message.obtain();
                        message.arg1 = 3;
                        handler.sendMessage(message);

                    } else {
                        //发送失败弹出错误提示
                        baseDissmissDialog();
                        AppConfig.errorCode = securityResult.getHead().getRetCode();
                        AppConfig.errorMessage = securityResult.getHead().getRetMsg();
                        Intent intent = new Intent(FKLoginActivity.this,FKErrorDialogActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure maps to Handler case 1, which dismisses the progress dialog
                // and shows a toast.
                Message message = Message.obtain();
                message.arg1 = 1;
                handler.sendMessage(message);
                LogUtils2.i("TAG", "doSendIncreaseSms-->onError--->" + e);
            }
        });
    }

    /**
     * Alert button listener whose type picks the follow-up. Type 1 resends the SMS with a fresh
     * 60-second countdown. Type 2 opens FKSetPayPwdActivity with returnTag 1 and flags 0 and
     * closes this screen. Only option 0 acts.
     */
    class DialogResultHandler implements com.bigkoo.alertview.OnItemClickListener {
        int type;

        public DialogResultHandler(int type) {
            this.type = type;
        }

        @Override
        public void onItemClick(Object obj, int option) {
            if (option == 0) {
                switch (type) {
                    case 1:
                        time = 60;
                        sendSms();

                        break;

                    case 2:
                        Bundle bundle = new Bundle();
                        bundle.putInt("returnTag", 1);
                        bundle.putInt("flags", 0);
                        openActivity(FKSetPayPwdActivity.class, bundle);
                        mfinish();
                        break;
                }
            }

        }
    }

    /**
     * 弹出设置支付密码的对话框
     */
    private void showSetPayPwd() {

        // Cancel does nothing, so the user stays on the login screen.
        dialogHelper.showPayPwdDialog(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Uses the same extras as DialogResultHandler type 2, so FKSetPayPwdActivity opens
                // the same way from either path.
                Bundle bundle = new Bundle();
                bundle.putInt("returnTag", 1);
                bundle.putInt("flags", 0);
                openActivity(FKSetPayPwdActivity.class, bundle);
                mfinish();
            }
        });
    }


    /**
     * Reads the inputs and checks the SMS code only while the SMS row is shown. It then passes
     * phone, password text, strength level, getOutput0 and fingerprint to checkAndAuth.
     */
    private void submitLogin() {
        phoneNumber = phoneEdit.getText().toString();
        loginPassword = passwordEdit.getText().toString();

        // Only the first entry of the keyboard's level array is used, converted by
        // PassGuardHelper.
        int level = PassGuardHelper.convertPassLevel(passwordEdit.getPassLevel()[0]);

        // While the row is hidden, smsCode keeps its previous value. The text watcher resets it to
        // "" once the phone number drops below 11 characters.
        if (yzmLayout.getVisibility() == View.VISIBLE) {
            smsCode = yzmEdit.getText().toString().trim();
            //校验 短信验证码
            if (!toastUtils.checkSmsCode(securityResult, smsCode)) {
                return;
            }
        }
        //校验用户名 密码
        loginPresenter.checkAndAuth(phoneNumber, loginPassword, level, passwordEdit.getOutput0(), deviceFinger(), smsCode);
    }


    @Override
    public void showMessage(String info) {
        showToast(info);
    }


    @OnClick({com.android.yufuec.R.id.f_wallet_register, com.android.yufuec.R.id.atf_yzm_tv, com.android.yufuec.R.id.forget_password, com.android.yufuec.R.id.f_wallet_login_btn})
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case com.android.yufuec.R.id.f_wallet_register:
                openActivity(FKRegisterActivity.class);
                mfinish();
                break;
            case com.android.yufuec.R.id.atf_yzm_tv:
                // Resets the countdown before validation. phoneNumber is not re-read here; it
                // comes from the text watcher or from the saved login number.
                time = 60;
                loginPassword = passwordEdit.getText().toString();
                if (toastUtils.checkPhoneAndPassword(phoneNumber, loginPassword)) {
                    if (isNetworkConnected(this)) {
                        sendSms();
                    } else {
                        showToast("当前无网络连接");
                    }
                }
                break;

            case com.android.yufuec.R.id.forget_password:
                //忘记密码跳转到忘记密码页面
                bundle = new Bundle();
                bundle.putInt("findType", 1);
                openActivity(FKPhoneFindActivity.class, bundle);
                break;
            case com.android.yufuec.R.id.f_wallet_login_btn:
                submitLogin();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.yufuec.R.layout.f_wallet_login_layout);
        ViewUtils.inject(this);
        // isFace changes the back key to a plain finish().
        if (getIntent().hasExtra("isFace")) {
            isFromFace = getIntent().getExtras().getBoolean("isFace");
        }
        loginPresenter = new LoginAuthHelper(this, this, handler);

        //设备指纹申请
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread. Until it finishes, deviceFinger() computes a
                // fingerprint synchronously instead.
                diveceFinger = DeviceFingerprint.getDeviceFinger(FKLoginActivity.this, "", "");
            }
        }).start();

        dialogHelper = new ConfirmDialog(this);
        // Prefills the last login number, puts the cursor at its end and seeds phoneNumber with
        // it.
        if (!TextUtils.isEmpty(getLoginPhoneNumbers())) {
            phoneEdit.setText(getLoginPhoneNumbers());
            phoneEdit.setSelection(getLoginPhoneNumbers().length());
            phoneNumber = getLoginPhoneNumbers();
        }

        if (getIntent().hasExtra("isDongjie")) {
            isFrozen = getIntent().getBooleanExtra("isDongjie", false);
            // A true isDongjie extra opens the error dialog on top of the login screen straight
            // away.
            if (isFrozen) {
                Intent intent = new Intent(FKLoginActivity.this,FKErrorDialogActivity.class);
                startActivity(intent);
            }
        }

        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = phoneEdit.getText().toString();
                // Any edit that leaves fewer than 11 characters resets the SMS state and clears
                // the password. Setting time to 0 lets a running countdown re-enable the button on
                // its next tick and then stop.
                if (phoneNumber.length() < 11) {
                    yzmEdit.setText("");
                    smsCode = "";
                    yzmLayout.setVisibility(View.GONE);
                    yzmLine.setVisibility(View.GONE);
                    time = 0;

                    passwordEdit.clear();
                }
            }
        });

        passGuardEridUtils.setPassGuardKeyBoard(passwordEdit, 20, false);

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its thread posting ticks to the handler once the activity is
        // gone.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen when it was opened from the face flow; otherwise BackKeyUtils
        // handles it. The method returns false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFromFace) {
                BackKeyUtils.handleBack(this);
            } else {
                finish();
            }
        }
        return false;
    }

    /** The fingerprint the onCreate thread sets, or, until it has, one generated here. */
    private String deviceFinger() {
        return diveceFinger != null ? diveceFinger : DeviceFingerprint.getDeviceFinger(this, "", "");
    }
}
