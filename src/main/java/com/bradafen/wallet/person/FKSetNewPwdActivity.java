/*
 * Sets a new login password during login-password recovery, using two PassGuardEdit secure inputs
 * set up in onCreate. On confirm, each entry must be non-empty and rated above strength level 1.
 * The outputs and the new password's strength then go to AccountApi.resetLoginPassword. A
 * "0000000" reply opens FKPopupWindowActivity with the findType this screen was opened with; any
 * other code is stored in AppConfig and shown by FKErrorDialogActivity. Request failures are
 * routed through a Handler that shows a network toast.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.response.entity.ValidateSms;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKPopupWindowActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.account.api.AccountApi;
import com.bratenix.callback.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回登录密码-重置密码页面
 */
public class FKSetNewPwdActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.set_new_pwd_et)
    private PassGuardEdit newPwdEdit;// 输入新密码
    @ViewInject(R.id.set_sure_pwd_et)
    private PassGuardEdit surePwdEdit;// 输入确认密码

    private String newPwd;// 新密码
    private String confirmPwd;// 确认密码

    /**
     * Read from the "findType" extra and passed on to the success popup; 0 when the extra is
     * absent.
     */
    private int findType;

    /**
     * Static reference to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static FKSetNewPwdActivity instance;
    @Override
    @OnClick({R.id.f_set_sure_btn, R.id.btn_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                exitPage();
                break;
            case R.id.f_set_sure_btn:

                // Both values come from the secure inputs' getOutput0, not from plain text, and
                // are what the request sends. The two entries are not compared with each other
                // here.
                newPwd = newPwdEdit.getOutput0();
                confirmPwd = surePwdEdit.getOutput0();

                if (TextUtils.isEmpty(newPwd)) {
                    this.showToast("请输入密码！");
                    return;
                }

                // Levels 0 and 1 are rejected and 2 or more pass; the confirm entry goes through
                // the same check below.
                int newPwdlevel = passGuardEridUtils.getPasswordLevel(newPwdEdit.getPassLevel()[0]);//获取新密码强度

                if (newPwdlevel <= 1) {
                    this.showToast("请输入字母、数字和符号两种及以上的组合");
                    return;
                }
                if (TextUtils.isEmpty(confirmPwd)) {
                    this.showToast("请再次输入密码！");
                    return;
                }

                int confirmPwdlevel = passGuardEridUtils.getPasswordLevel(surePwdEdit.getPassLevel()[0]);//获取确认密码强度
                if (confirmPwdlevel <= 1) {
                    this.showToast("请输入字母、数字和符号两种及以上的组合");
                    return;
                }

                // Only the new entry's strength is sent with the request.
                if (isNetworkConnected(FKSetNewPwdActivity.this)) {
                    resetLoginPassword(newPwdlevel);
                } else {
                    showToast("当前无网络连接");
                }
                break;
        }
    }
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_set_new_pwd_layout);
        ViewUtils.inject(FKSetNewPwdActivity.this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("找回登录密码");

        // Set before anything else reads it; onDestroy only clears it if no newer instance has
        // replaced it.
        instance = this;
        if (getIntent().hasExtra("findType")) {
            findType = getIntent().getExtras().getInt("findType");
        }
        initPassGuardKeyboards();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化安全键盘
     */
    private void initPassGuardKeyboards() {
        setPassGuardKeyBoard(newPwdEdit, 20, false);
        setPassGuardKeyBoard(surePwdEdit, 20, false);
    }

    // 点击返回事件
    private void exitPage() {
        // Both findType cases close the screen the same way.
        if (findType == 2) {
            mfinish();
        } else {
            mfinish();
        }
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * onFailure sends what 1 here, and it shows the network error toast.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    showToast("网络异常,请稍后重试");
                    break;
            }
        }
    };
    /**
     * 登录密码重置
     */
    private void resetLoginPassword(int level){
        baseShowDialog();
        Map<String,Object> data=new HashMap<>();

        try {
            data.put("newLoginPassword",newPwd);
            data.put("confirmLoginPassword",confirmPwd);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Strength goes as a string, e.g. level 3 becomes "3".
        data.put("decryptType", "AES_RSA");
        data.put("loginPasswdStrength", level+"");

        AccountApi.resetLoginPassword(data, new ResponseListener() {
            @Override
            public void onSuccess(String s) {
                baseDissmissDialog();
                LogUtils2.i("TAG","doResetLoginPwd--->" + s);
                ValidateSms model = gson.fromJson(s, ValidateSms.class);
                LogUtils2.i("TAG","doResetLoginPwd--->auth" + model.toString());
                // On success the popup is opened with type 2 and the findType; this screen is not
                // finished here.
                if(model.getHead().getRetCode().equals("0000000")){
                    Intent intentM = new Intent(getApplicationContext(), FKPopupWindowActivity.class);
                    intentM.putExtra("type", 2);
                    intentM.putExtra("findType", findType);
                    startActivity(intentM);
                }else{
                    // The error screen reads the code and message from these shared AppConfig
                    // fields, so they are set before it starts.
                    AppConfig.errorCode = model.getHead().getRetCode();
                    AppConfig.errorMessage = model.getHead().getRetMsg();
                    Intent intent = new Intent(getApplicationContext(), FKErrorDialogActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Exception e) {
                baseDissmissDialog();
                // Closes the progress dialog first, then shows the network toast through the
                // handler.
                handler.sendEmptyMessage(1);
                LogUtils2.i("TAG",""+e.getClass());
            }
        });
    }
}
