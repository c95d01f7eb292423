/*
 * Collects a new payment password twice through PassGuardEdit fields and submits a reset request.
 * The request is built from those outputs plus the phone, SMS code, ID number and name passed in
 * by the previous screen. onCreate injects the views, sets up both password keyboards and copies
 * the extras into fields. The confirm button checks that both entries are non-empty and that the
 * network is up before calling submitResetPayPwd. The request runs through UserHttpTask, and a
 * success code opens FKPopupWindowActivity with a type that depends on whether a "payment" extra
 * was present.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.UserResetPayPwdInfo;
import com.bradafen.wallet.response.entity.UserResetPayPwdResponce;
import com.bradafen.wallet.ui.FKPopupWindowActivity;

/**
 * Description:重置支付密码页面
 */
public class FKPhoneUpdStepActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.set_new_upd_pwd_et1)
    private PassGuardEdit newPayPwdEdit;//输入的新密码
    @ViewInject(R.id.set_sure_upd_pwd_et2)
    private PassGuardEdit confirmPwdEdit;//再次输入新密码
    @ViewInject(R.id.f_set_sure_upd_step_btn1)
    private String phone;//手机号
    private String certNo;//身份证号
    private String realName;//真实姓名
    private String mobileMac;//短信验证码
    public String payment;

    /**
     * Must run after ViewUtils.inject, because both password fields are filled by injection; both
     * are handed to resigerInvalidTimeHander together.
     */
    private void initPasswordInputs() {

        setPassGuardKeyBoard(newPayPwdEdit, 20, true);
        setPassGuardKeyBoard(confirmPwdEdit, 20, true);
        resigerInvalidTimeHander(newPayPwdEdit, confirmPwdEdit);
    }

    //重置支付密码
    private void submitResetPayPwd() {
        // Built from fields set in onCreate, so it depends on those extras having been read; an
        // empty certNo or realName is left off the request rather than sent blank.
        UserResetPayPwdInfo userResetPayPwdInfo = new UserResetPayPwdInfo(getDeviceId_2(), "UserResetPayPwd.Req");
        userResetPayPwdInfo.setUserId(getLoginUserIds());
        //短信验证码
        userResetPayPwdInfo.setMobileMac(mobileMac);
        //手机号
        userResetPayPwdInfo.setMobileNum(phone);
        //新支付密码
        userResetPayPwdInfo.setNewPayPassWord(confirmPwdEdit.getOutput0());
        // The confirmation entry goes to setNewPayPassWord and the first entry to
        // setNewPayPassWord1, so both outputs reach the server.
        userResetPayPwdInfo.setNewPayPassWord1(newPayPwdEdit.getOutput0());
        if (!TextUtils.isEmpty(certNo)) {//忘记密码-身份证号
            userResetPayPwdInfo.setCertNo(certNo);
        }
        if (!TextUtils.isEmpty(realName)) {
            userResetPayPwdInfo.setCardNo(realName);
        }
        // Only setOKData is overridden in this callback, so the dismissal there covers the success
        // path.
        baseShowDialog();
        new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setOKData(String result) {
                baseDissmissDialog();
                UserResetPayPwdResponce userResetPayPwdResponce = gson.fromJson(result, UserResetPayPwdResponce.class);
                // Any code other than 0000000 leaves the screen open with no further action here.
                if (userResetPayPwdResponce.getRespCode().equals("0000000")) {//重置支付密码成功
                    Intent intent = new Intent(FKPhoneUpdStepActivity.this, FKPopupWindowActivity.class);//设置支付密码成功提示框
                    // When onCreate found a payment extra, the popup gets type 10 and this screen
                    // closes. Otherwise it gets type 4 plus isPay true, and this screen stays on
                    // the back stack.
                    if (payment != null) {
                        intent.putExtra("type", 10);
                        startActivity(intent);
                        finish();
                    } else {
                        intent.putExtra("type", 4);
                        intent.putExtra("isPay", true);
                        startActivity(intent);
                    }

                }

            }
        }).execute(gson.toJson(userResetPayPwdInfo));
    }

    @Override
    @OnClick({R.id.f_set_sure_upd_step_btn1, R.id.btn_return})// 绑定单击事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.f_set_sure_upd_step_btn1:
                // Only the emptiness of each entry is checked before submitting, and the first
                // empty one decides which toast the user sees.
                String newPayPassword = newPayPwdEdit.getOutput0();
                String confirmPayPassword = confirmPwdEdit.getOutput0();
                if (TextUtils.isEmpty(newPayPassword)) {
                    Toast.makeText(FKPhoneUpdStepActivity.this, "请输入支付密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(confirmPayPassword)) {
                    Toast.makeText(FKPhoneUpdStepActivity.this, "请再次输入支付密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isNetworkConnected(FKPhoneUpdStepActivity.this)) {//网络在连接状态
                    submitResetPayPwd();//提交重置支付密码
                } else {
                    Toast.makeText(FKPhoneUpdStepActivity.this, "当前无网络连接", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_set_upd_step_layout);//加载布局
        ViewUtils.inject(this);
        tvTitle.setText("重置支付密码");
        initPasswordInputs(); //设置密码键盘
        // The four values are read from the extras bundle without any check, while payment is read
        // only when that extra exists and stays null otherwise, which is what the success branch
        // tests.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        certNo = bundle.getString("certNo");
        realName = bundle.getString("realName");
        mobileMac = bundle.getString("mobileMac");
        if (getIntent().hasExtra("payment")) {
            payment = getIntent().getExtras().getString("payment");
        }
    }
}
