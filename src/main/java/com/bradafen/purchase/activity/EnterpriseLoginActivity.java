/*
 * Drives an enterprise login screen whose account is PurchaseConfig.walletAddress and whose
 * password comes from a PassGuardEdit. On create and on restart it asks the server for the user's
 * register status, which sets registerEnabled and registerInfo; the register button and the final
 * login outcome both depend on them. Login first calls AccountApi.authorize; success leads to
 * loginCompanyUsers, directly or after loginUserManager, while four risk codes show a dialog whose
 * confirm button sends an SMS code and reveals a code field the next login must fill. Network
 * callbacks and the countdown timer post numbered messages to handler, which updates the UI and
 * decides where to navigate.
 */
package com.bradafen.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.devicefinger.sdk.core.DeviceFingerprint;
import cn.passguard.PassGuardEdit;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradafen.baselib.base.FCErrorDialogActivity;
import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.task.AsyncRequestTask;
import com.bradafen.baselib.util.InputUtils;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.purchase.R;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.util.PurchaseConfig;
import com.bradafen.purchase.entity.req.EnterpriseIsRegisterRequest;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.purchase.entity.req.UserLogin;
import com.bradafen.purchase.entity.rsp.CompanyUsersLoginResp;
import com.bradafen.wallet.response.entity.CustomAuth;
import com.bradafen.wallet.response.entity.CustomSecurity;
import com.bradafen.purchase.entity.rsp.EnterpriseIsRegisterBean;
import com.bradafen.wallet.response.entity.UserLoginResponce;
import com.bratenix.account.api.AccountApi;
import com.bratenix.callback.ResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to its own views, and to errorDialog's item clicks and dismissal, through the three
 * interfaces it implements.
 */
public class EnterpriseLoginActivity extends PubBaseActivity implements View.OnClickListener,OnItemClickListener,OnDismissListener {

    private EditText accountEdit,codeEdit;
    private TextView accountNameText,sendCodeText,tvTitle, forgetPasswordText,registerText;
    private PassGuardEdit passwordEdit;
    private Button loginButton;//登录按钮
    private String userName, password,smsCode;
    /**
     * Last risk ret code from authorize, stored by message 4 and read by message 3 to decide
     * whether the SMS code field is shown.
     */
    private String error;//错误码
    private PreToOrderBean preToOrderBean;
    /**
     * Last register-status response; its status picks what the register bundle carries and where
     * message 6 navigates.
     */
    private EnterpriseIsRegisterBean registerInfo;
    /**
     * Gate for the register button; requestRegisterStatus sets it false only for status "1", and
     * the failure and no-network paths set it true.
     */
    public boolean registerEnabled;//是否注册授权
    /**
     * Parsed SMS-send response; doLogin refuses to submit a visible code field while this is still
     * null.
     */
    private CustomSecurity securityInfo;
    private ImageView backButton;//返回键
    private RelativeLayout codeLayout;//验证码layout
    private View dividerLine;
    private AlertView errorDialog;
    /**
     * Written by the thread started in onCreate and read on the main thread, hence volatile.
     */
    private volatile String diveceFinger;
    private String aftdeviceId;
    private boolean isShowCompany = false;
    /**
     * Seconds left in the SMS countdown, decremented on the timer thread and reset to 60 before
     * each send.
     */
    private int time = 60;

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.btn_return) {//返回
            exit();
        } else if (vid == R.id.f_wallet_enterprise_register) {//注册
            if (registerEnabled) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("preToOrderBean", preToOrderBean);
                // registerInfo is added only for status "2" or "3"; any other status opens
                // registration with the order bean alone.
                if (registerInfo != null &&( "2".equals(registerInfo.getStatus()) || "3".equals(registerInfo.getStatus()))) {
                    bundle.putSerializable("companyName", registerInfo);
                }
                openActivity(EnterpriseRegisterActivity.class, bundle);
            } else {
                // Error codes and messages reach FCErrorDialogActivity through
                // PurchaseConfig.sessionToken and userId; the same pattern recurs in the callbacks
                // below.
                PurchaseConfig.sessionToken = "0009994";
                PurchaseConfig.userId = "您的资料正在审核中";
                Intent intent = new Intent(this, FCErrorDialogActivity.class);
                startActivity(intent);
            }

        } else if (vid == R.id.forget_enterprise_password) {//忘记密码
            openPayOrReal(6);
        } else if (vid == R.id.atf_yzm_tv) {//发送验证码
            // Resetting to 60 lets the new timer count a full minute even after an earlier
            // countdown has run down to -1.
            time = 60;
            // PurchaseConfig.walletAddress takes priority. Otherwise userName keeps the value set in
            // onCreate.
            if (PurchaseConfig.walletAddress != null) {
                userName = PurchaseConfig.walletAddress;
            }
            password = passwordEdit.getOutput0();
            // The password is checked along with the user name before the SMS is requested, though
            // only the user name is sent.
            if (toastUtils.checkLoginInfo(userName, password)) {
                if (isNetworkConnected(this)) {
                    startCountdownAndSendSms();
                } else
                    showToast("当前无网络连接");
            }

        } else if (vid == R.id.f_wallet_enterprise_login_btn) {//企业登录

            if (PurchaseConfig.walletAddress != null) {
                userName = PurchaseConfig.walletAddress;
            }
            password = passwordEdit.getOutput0();
            if (toastUtils.checkLoginInfo(userName, password)) {
                if (isNetworkConnected(this)) {
                    // Exceptions thrown while building or sending the request are only logged.
                    try {
                        doLogin(userName, password);
                    } catch (Exception e) {
                        AppLogger.i("TAG","Exception"+e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    showToast("当前无网络连接");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name through ResourceUtils rather than through a generated
        // constant.
        setContentView(ResourceUtils.getLayoutId(this, "f_wallet_enterprise_login_layout"));
        getKeyBoard();
        // init must run before any view field below is touched.
        init();

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("企业登录");
        preToOrderBean = new PreToOrderBean();
        preToOrderBean.setShowCompany(true);
        accountNameText.setVisibility(View.VISIBLE);
        // The account is shown as read-only text; the editable account field stays hidden.
        accountEdit.setVisibility(View.GONE);
        // Without a wallet address userName stays null here and is passed as it is to
        // checkLoginInfo on a click.
        if (!TextUtils.isEmpty(PurchaseConfig.walletAddress)){
            accountNameText.setText(PurchaseConfig.walletAddress);
            userName = PurchaseConfig.walletAddress;

        }
        // With no connection registerEnabled is forced true, so the register button still opens
        // registration.
        if (isConnectNet()) {
            fetchUserRegisterInfo();
        } else {
            registerEnabled = true;
            showToast("网路异常,请稍后重试");
        }
        // The fingerprint is computed off the main thread. Login requests read diveceFinger at
        // send time, and one sent before this thread finishes generates it itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                diveceFinger = DeviceFingerprint.getFingerprint(EnterpriseLoginActivity.this,"","");
            }
        }).start();

        // Reads back the flag set to true a few lines up, so the company title and setIsPerson(1)
        // are what this screen sets up.
        isShowCompany = preToOrderBean.isShowCompany();
        if (isShowCompany) {
            tvTitle.setText("企业登录");
            preToOrderBean.setIsPerson(1);
        } else {
            tvTitle.setText("个人登录");
            preToOrderBean.setIsPerson(2);
        }

        // The risk dialog is built once and reused; its single "确定" entry is position 0, and both
        // clicks and dismissal come back to this activity.
        errorDialog = new AlertView("登录异常", "系统发现您的登录存在风险\n请输入手机短信验证码", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, this).setCancelable(false).setOnDismissListener(this);

        // Must follow init, since it works on passwordEdit.
        setupPasswordKeyboard();

    }


    private void init() {
        tvTitle = (TextView) this.findViewById(ResourceUtils.getViewId(this, "tv_title"));
        backButton = findViewById(ResourceUtils.getViewId(this, "btn_return"));
        accountEdit = findViewById(ResourceUtils.getViewId(this, "f_wallet_enterprise_login_text"));
        codeLayout =findViewById(ResourceUtils.getViewId(this, "atf_yzm_layout"));//验证码layout
        codeEdit = findViewById(ResourceUtils.getViewId(this, "atf_yzm_et"));//验证码输入框
        sendCodeText = findViewById(ResourceUtils.getViewId(this, "atf_yzm_tv"));//发送验证码
        dividerLine = findViewById(ResourceUtils.getViewId(this, "line2"));//分割线
        accountNameText = findViewById(ResourceUtils.getViewId(this, "f_wallet_enterprise_login_text2"));
        passwordEdit = findViewById(ResourceUtils.getRFieldId("com.android.yufuec", "id", "f_wallet_enterprise_login_password"));
        registerText = findViewById(ResourceUtils.getViewId(this, "f_wallet_enterprise_register"));
        forgetPasswordText = findViewById(ResourceUtils.getViewId(this, "forget_enterprise_password"));
        loginButton = findViewById(ResourceUtils.getViewId(this, "f_wallet_enterprise_login_btn"));
        sendCodeText = (TextView)findViewById(ResourceUtils.getViewId(this, "atf_yzm_tv"));
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
    }


    /**
     * 查询用户是否注册并授权
     */
    private void fetchUserRegisterInfo() {
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        Gson gsonObj = gb.create();
        // The request carries the local device id and the message type string; the wallet address
        // goes in as the mobile field.
        EnterpriseIsRegisterRequest enterpriseIsRegisterTo = new EnterpriseIsRegisterRequest(getLocalDeviceId(),"GetCompanyUserInfo.Req");
        enterpriseIsRegisterTo.setMobile(PurchaseConfig.walletAddress);
        enterpriseIsRegisterTo.setType("2");
        requestRegisterStatus(gsonObj.toJson(enterpriseIsRegisterTo));
        // The JSON is built a second time for the log line, after the request has already been
        // started.
        AppLogger.e("error", "查看用户是否注册并授权" + gsonObj.toJson(enterpriseIsRegisterTo));
    }
    /**
     * 加密键盘
     */
    private void setupPasswordKeyboard() {
        // Delegates to the base class with passwordEdit, so it must run after init has found that
        // view.
        setPassGuardKeyBoard(passwordEdit,20,false);
    }


    /**
     * 倒计时
     */
    private void startCountdownAndSendSms() {
        baseShowDialog();
        //计时器
        final Timer mTimer = new Timer();
        // Ticks at once and then every second: with time at 60 it posts arg2 values 60, 59, ... 0,
        // which is 61 messages over 60 seconds, and cancels itself on the tick that sees -1.
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {
                if (time >= 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg2 = time;
                    // Posting through handler keeps the text changes on the main thread.
                    handler.sendMessage(msg);
                    time--;
                } else {
                    mTimer.cancel();
                }
            }
        };
        mTimer.schedule(mTask, 0, 1000);
        baseDissmissDialog();
        // The SMS goes to userName, which every caller first sets from the wallet address when one
        // exists.
        AccountApi.sendIncreaseSms(userName, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                AppLogger.i("TAG", "doSendIncreaseSms-->" + response);
                securityInfo = gson.fromJson(response,CustomSecurity.class);
                // A null parse result posts nothing, leaving only the countdown running.
                if (securityInfo != null) {
                    // Only "0000000" counts as a sent code and posts message 3; any other code
                    // opens the error dialog activity with the server's code and message.
                    if (securityInfo.getHead().getRetCode().equals("0000000")) {
                        Message message=Message.obtain();
                        message.what=3;
                        EnterpriseLoginActivity.this.handler.sendMessage(message);
                    } else {
                        baseDissmissDialog();
                        PurchaseConfig.sessionToken = securityInfo.getHead().getRetCode();
                        PurchaseConfig.userId = securityInfo.getHead().getRetMsg();
                        Intent intent = new Intent(EnterpriseLoginActivity.this, FCErrorDialogActivity.class);
                        startActivity(intent);
                    }
                }
            }
            @Override
            public void onFailure(Exception error) {
                // A failure posts message 1, which only shows a network toast; the countdown keeps
                // running.
                Message message=Message.obtain();
                message.what=1;
                EnterpriseLoginActivity.this.handler.sendMessage(message);
                AppLogger.i("TAG", "doSendIncreaseSms-->onError--->" + error);
            }
        });
    }


    /**
     * 授权登陆
     */
    private void doLogin(final String phoneNo, String loginPassword) {
        baseShowDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        // The code field becomes visible through updateCodeVisibility after an SMS send; while it
        // is shown, a code is required and must pass InputUtils.isValidSmsCode.
        if (codeLayout.getVisibility()==View.VISIBLE){
            smsCode = this.codeEdit.getText().toString().trim();
            // A null securityInfo means no SMS send has returned yet, so login stops here.
            if (securityInfo == null) {
                showToast("请先发送验证码");
                return;
            }
            if (!InputUtils.isValidSmsCode(smsCode)){
                showToast("请输入6位验证码");
                baseDissmissDialog();
                return;
            }
        }
        if (!TextUtils.isEmpty(smsCode)) {
            map.put("smscode", smsCode);
        }
        try {
            map.put("loginPassword", loginPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("deviceFinger", deviceFinger());
        map.put("aftdeviceId", aftdeviceId);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("response_type", "code");
        map.put("scope", "read");
        map.put("decryptType", "AES_RSA");
        map.put("redirect_uri", "layoutid");

        AccountApi.authorize(map, new ResponseListener() {
            @Override
            public void onSuccess(String response) {

                AppLogger.i("TAG", "onFinish");
                // A null response is ignored and nothing is posted.
                if (response != null) {
                    CustomAuth auth=gson.fromJson(response,CustomAuth.class);
                    String retCode=auth.getHead().getRetCode();
                    // On "0000000" the path splits on PurchaseConfig.authCodeLogin: when set, the
                    // returned code goes through loginUserManager first, which calls
                    // loginCompanyUsers itself only on success; otherwise company login runs at
                    // once.
                    if (retCode.equals("0000000")) {
                        if (PurchaseConfig.authCodeLogin) {
                            loginUserManager(phoneNo, auth.getBody().getCode());
                        } else {
                            loginCompanyUsers(phoneNo);
                        }
                    } else if (retCode.equals("0110002")|| retCode.equals("0110003")|| retCode.equals("0110004")|| retCode.equals("0110005")) {
                        Message message=Message.obtain();
                        message.what=4;
                        message.obj=retCode;
                        handler.sendMessage(message);

                    } else {
                        baseDissmissDialog();
                        PurchaseConfig.sessionToken = auth.getHead().getRetCode();
                        PurchaseConfig.userId = auth.getHead().getRetMsg();
                        Intent intent = new Intent(EnterpriseLoginActivity.this, FCErrorDialogActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Message 1 dismisses the progress dialog and shows a network toast.
                handler.sendEmptyMessage(1);
                AppLogger.i("TAG", "onError--->" + error);
            }
        });
    }


    /**
     * 企业登录
     *
     * @param loginName 用户名/手机号
     */
    private void loginCompanyUsers(String loginName) {
        // If checkLoginName rejects the name, no request is sent and no message is posted.
        if (!toastUtils.checkLoginName(loginName))
            return;
        // The request names its message type; the push token and device values ride along, and the
        // serialized JSON is what AsyncRequestTask sends.
        UserLogin userLogin = new UserLogin(getLocalDeviceId(),"CompanyUsersLogin.Req");
        userLogin.setLoginName(loginName);
        userLogin.setPushToken(PurchaseConfig.pushToken);
        userLogin.setDeviceFinger(deviceFinger());
        userLogin.setAftdeviceId(aftdeviceId);
        String s = gson.toJson(userLogin);
        AppLogger.i("TAG", s);
        baseShowDialog();
        // Only setOKData is overridden; other outcomes are left to ActivityResultCallback's own
        // handling.
        AsyncRequestTask loginTask = new AsyncRequestTask(new ActivityResultCallback(this) {
            @Override
            public void setOKData(String obj) {
                AppLogger.e("error", "企业登录返回 " + obj);
                // Message 6 parses the response and decides the next screen from registerInfo's
                // status.
                Message message=Message.obtain();
                message.what=6;
                message.obj=obj;
                handler.sendMessage(message);
            }
        });
        loginTask.execute(s);

    }

    /**
     * 授权码
     */
    private void loginUserManager(String loginName, String code) {
        // The request carries the code returned by authorize rather than a login name.
        UserLogin userLogin = new UserLogin(getLocalDeviceId(),"UserManagerLogin.Req");
        userLogin.setCode(code);
        userLogin.setPushToken(PurchaseConfig.pushToken);
        userLogin.setDeviceFinger(deviceFinger());
        userLogin.setAftdeviceId(aftdeviceId);
        String s = gson.toJson(userLogin);
        AsyncRequestTask loginTask = new AsyncRequestTask(new ActivityResultCallback(this) {
            @Override
            public void setOKData(String obj) {
                AppLogger.i("TAG", obj);
                // Message 5 continues to company login when this response's respCode is "0000000".
                Message message=Message.obtain();
                message.what=5;
                message.obj=obj;
                handler.sendMessage(message);

            }
        });
        loginTask.execute(s);
    }


    private void updateCodeVisibility(String error) {
        // With error "0110003", for example, the code row and divider appear; any other value
        // clears the typed code and hides both.
        if (error.equals("0110002") || error.equals("0110003")|| error.equals("0110004")|| error.equals("0110005")) {  //异常登录
            codeLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            codeEdit.setText("");
            codeLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }


    /**
     * 检查用户是否注册
     *
     * @param json 请求json
     */
    private void requestRegisterStatus(final String json) {
        baseShowDialog();
        AsyncRequestTask getSignInfo = new AsyncRequestTask(new ActivityResultCallback(this) {
            @Override
            public void setOKData(String responseString) {
                AppLogger.e("error", "用户是否注册并授权返回结果" + responseString);
                baseDissmissDialog();

                // When respCode is not "0000000", registerEnabled keeps whatever value it had
                // before.
                registerInfo = gson.fromJson(responseString,EnterpriseIsRegisterBean.class);
                if (registerInfo != null) {
                    if (registerInfo.getRespCode().equals("0000000")) {//RespCode=0000000
                        // Only status "1" disables registration; "2", "3", any other value and a
                        // null status all enable it.
                        if (registerInfo.getStatus() != null) {
                            if (registerInfo.getStatus().equals("2")) {
                                registerEnabled = true;
                            } else if (registerInfo.getStatus().equals("1")) {
                                registerEnabled = false;
                            } else if (registerInfo.getStatus().equals("3")) {
                                registerEnabled = true;
                            } else {
                                registerEnabled = true;
                            }
                        } else {
                            registerEnabled = true;
                        }
                    }
                }
            }
            @Override
            public void setNoData(String response) {
                // No data, an error or a connection message all fall back to enabling
                // registration.
                baseDissmissDialog();
                registerEnabled = true;
            }
            @Override
            public void setErrorData(String respCode, String respMsg) {
                registerEnabled = true;
                baseDissmissDialog();
            }
            @Override
            public void setConnectDesc(String param1String) {
                baseDissmissDialog();
                registerEnabled = true;
                showToast(param1String);
            }
        });
        getSignInfo.execute(json);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshing on return lets a registration finished in another activity update
        // registerEnabled and registerInfo before the next click.
        if (isConnectNet()) {
            fetchUserRegisterInfo();
        }
    }


    @Override
    public void onDismiss(Object param) {
        if (errorDialog != null)
            errorDialog.dismiss();
    }


    @Override
    public void onItemClick(Object param1, int click) {
        // Position 0 sends the SMS code for the risk flow; -1 only dismisses the dialog.
        switch (click) {
            case 0:
                time = 60;
                // As in onClick, the wallet address replaces userName before the SMS is requested.
                if (PurchaseConfig.walletAddress != null) {
                    userName = PurchaseConfig.walletAddress;
                }
                startCountdownAndSendSms();
                break;

            case -1:
                errorDialog.dismiss();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back goes through exit() instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there; each numbered
     * message comes from a network callback or the countdown timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message dismisses the progress dialog before its case runs.
            baseDissmissDialog();
            switch (msg.what) {
                case 0://短信发送情况
                    // arg2 0 is the last tick, which turns the text back into a clickable resend
                    // button.
                    if (msg.arg2 == 0) {
                        sendCodeText.setClickable(true);
                        sendCodeText.setText("重新获取");
                    } else {
                        sendCodeText.setClickable(false);
                        sendCodeText.setText("剩余" + msg.arg2 + "秒");
                    }
                    break;

                case 1:
                    showToast("网络异常,请稍后重试");
                    break;

                case 3:
                    baseDissmissDialog();
                    // The send text stays unclickable here; the countdown re-enables it when it
                    // reaches 0.
                    sendCodeText.setClickable(false);
                    updateCodeVisibility(error);//判断异常登录验证码显示或隐藏状态
                    break;

                case 4:
                    baseDissmissDialog();
                    // The risk code is kept so message 3 can show the code field once the SMS has
                    // been sent.
                    error = (String) msg.obj;
                    errorDialog.show();
                    break;

                case 5:
                    baseDissmissDialog();
                    String s2 = (String) msg.obj;
                    UserLoginResponce loginInfo = gson.fromJson(s2,UserLoginResponce.class);
                    if (loginInfo != null) {
                        // Company login follows with userName, the field set from the wallet
                        // address, rather than the phone number doLogin was given.
                        if (loginInfo.getRespCode().equals("0000000")) {
                            loginCompanyUsers(userName);
                        }
                    }
                    break;

                case 6:
                    baseDissmissDialog();
                    String s=(String)msg.obj;
                    CompanyUsersLoginResp responce = gson.fromJson(s,CompanyUsersLoginResp.class);
                    if (responce != null) {
                        if (responce.getRespCode().equals("0000000")) {
                            // A missing registerInfo leaves status null and takes the same path as
                            // a null status.
                            String status = null;
                            if (registerInfo != null) {
                                status = registerInfo.getStatus();
                            }
                            // Status "2" alone continues to EnterprisePreOrderTwoActivity and
                            // closes this screen; "3", "1" and any other value open
                            // FCErrorDialogActivity with a fixed code and message.
                            if (status != null) {
                                if (status.equals("3")) {//审核不通过
                                    PurchaseConfig.sessionToken = "0009994";
                                    PurchaseConfig.userId = "您的资料未通过审核，请重新注册";
                                    Intent intent = new Intent(EnterpriseLoginActivity.this, FCErrorDialogActivity.class);
                                    startActivity(intent);
                                } else if (status.equals("2")) {
                                    preToOrderBean.setCompanyUsersLoginResp(responce);
                                    Intent intent = new Intent(EnterpriseLoginActivity.this, EnterprisePreOrderTwoActivity.class);
                                    // The response is stored on the bean before showCompany is
                                    // turned off and the bean is handed to the next screen.
                                    preToOrderBean.setShowCompany(false);
                                    intent.putExtra("preToOrderBean", preToOrderBean);
                                    startActivity(intent);
                                    finish();
                                } else if (status.equals("1")) {//正在审核中
                                    PurchaseConfig.sessionToken = "0009999";
                                    PurchaseConfig.userId = "您的资料正在审核中";
                                    Intent intent = new Intent(EnterpriseLoginActivity.this, FCErrorDialogActivity.class);
                                    startActivity(intent);
                                } else {
                                    PurchaseConfig.sessionToken = "0009999";
                                    PurchaseConfig.userId = "我们将在一个工作日内对您的资料进行审核。通过后，即可购买";
                                    Intent intent = new Intent(EnterpriseLoginActivity.this, FCErrorDialogActivity.class);
                                    startActivity(intent);

                                }
                            } else {
                                // No status asks the user to submit the company information again.
                                showToast("请重新提交企业信息");
                            }
                        }
                        break;
                    }
                default:
                    break;
            }
        }

    };

    /** The fingerprint the onCreate thread sets, or, until it has, one generated here. */
    private String deviceFinger() {
        return diveceFinger != null ? diveceFinger : DeviceFingerprint.getFingerprint(this, "", "");
    }
}
