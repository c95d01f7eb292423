/*
 * Collects a real name and ID number, validates them locally and submits them as either member or
 * card real-name data, depending on the integer "isRegName" extra. onCreate sets the title for
 * type 8 or 13, and for 13 also starts a member-info query that prefills both fields; the cardNo,
 * name and idNo extras are copied in when present. The finish button checks both fields, runs
 * IdCardValidator and the network check, then sends FukaRealName.Req for type 13 or
 * MemberRealName.Req otherwise. Each request is asynchronous and acts only on response code
 * 0000000.
 */
package com.bradafen.wallet.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.etcsdk.R;
import com.bradafen.purchase.util.PurchaseConfig;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.FuKaRealNameReq;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.response.entity.CertificationRealNameRespsone;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.response.entity.UserCertificationRealName;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;
import com.bradafen.wallet.utils.EditTextHelper;
import com.bradafen.wallet.utils.IdCardValidator;
import com.bradafen.wallet.utils.LogUtils2;

public class FKRealNameStepActivity extends BaseActivity implements
        View.OnClickListener {
    @ViewInject(com.bradafen.purchase.R.id.real_name_et)
    private EditText nameEdit;
    @ViewInject(com.bradafen.purchase.R.id.real_name_number_et)
    private EditText idNumberEdit;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;//标题
    /**
     * name and idNo hold the extras as received; submission reads the edit fields instead.
     */
    private String name;
    private String idNo;
    private String cardNo;
    private IdCardValidator idValidator;
    /**
     * Copied from the isRegName extra, default 0; 8 and 13 are the values with their own title,
     * request and finish behaviour.
     */
    private int regType;
    /**
     * Filled by the member-info query response and used only to prefill the two fields.
     */
    private UserManagerPayStatusRsp memberInfo;//会员信息

    @Override
    @OnClick({com.android.yufuec.R.id.btn_return, com.android.yufuec.R.id.f_real_name_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.android.yufuec.R.id.btn_return:/*返回*/
                goBack();
                break;
            case com.android.yufuec.R.id.f_real_name_btn:/*完成按钮事件*/
                //获取姓名
                String realName = nameEdit.getText().toString();
                // This local shadows the idNo field, so the text in the edit field, not the extra
                // copied in onCreate, is what gets validated.
                String idNo = idNumberEdit.getText().toString();//获取身份证号
                if (TextUtils.isEmpty(realName)) {
                    showToast("请输入名字");
                    return;
                }
                if (TextUtils.isEmpty(idNo)) {
                    showToast("请输入身份证号");
                    return;
                }
                // idValidator is created in onCreate, so this relies on onCreate having run before
                // any click.
                if (!idValidator.isValid(idNo)) {
                    showToast("身份证信息有误");
                    return;
                }
                if (isNetworkConnected(this)) {//判断网络是否连接
                    // Type 13 sends the card request; any other value, including the default 0,
                    // falls to the member request.
                    if (regType == 13) {
                        //实名信息提交
                        submitFukaRealName();
                    } else {
                        submitMemberRealName();
                    }

                } else {
                    showToast("当前无网络连接");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.yufuec.R.layout.f_wallet_real_name_step_layout);//加载布局
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);

        regType = getIntent().getIntExtra("isRegName", 0);
        switch (regType) {
            case 8:
                tvTitle.setText("填写会员实名信息");
                break;
            case 13:
                // The query is sent before the extras are copied below, but its response arrives
                // later. On success it therefore overwrites any name or idNo from the intent with
                // the server values.
                queryMemberInfo();
                tvTitle.setText("填写卡实名信息");
                break;
        }
        // Without this extra cardNo stays null and is then sent as is in the card request.
        if (getIntent().hasExtra("cardNo")) {
            cardNo = getIntent().getStringExtra("cardNo");
        }
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
            nameEdit.setText(name);
        }
        if (getIntent().hasExtra("idNo")) {
            idNo = getIntent().getStringExtra("idNo");
            idNumberEdit.setText(idNo);
        }
        idValidator = new IdCardValidator();
        EditTextHelper.bind(idNumberEdit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back is consumed and routed through goBack, so it finishes the same way as the return
        // button; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {/*按返回键返回*/
            consumed = true;
            goBack();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * 返回
     */
    private void goBack() {
        mfinish();
    }

    /**
     * 查询会员信息
     */
    private void queryMemberInfo() {
        // The request carries only the device ID and the action name; no user ID is set on it
        // here.
        RequestBaseEntity request = new RequestBaseEntity(getDeviceId_2(),
                "QueryMemUserInfo.Req");
        baseShowDialog();
        new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setOKData(String result) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + result);
                memberInfo = gson.fromJson(result, UserManagerPayStatusRsp.class);
                // Only a 0000000 code prefills the fields; getAuthName and getIdNo replace
                // whatever the user or the intent had put there.
                if (memberInfo.getRespCode().equals("0000000")) {
                    nameEdit.setText(memberInfo.getAuthName());
                    idNumberEdit.setText(memberInfo.getIdNo());
                }
            }

            // The other three outcomes only close the dialog and log, leaving the fields
            // unchanged.
            @Override
            public void setErrorData(String errCode, String errMsg) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + errCode + errMsg);
            }

            @Override
            public void setConnectDesc(String result) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + result);
            }

            @Override
            public void setNoData(String result) {
                baseDissmissDialog();
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + result);
            }
        }).execute(gson.toJson(request));
    }

    /**
     * 会员实名提交
     */
    private void submitMemberRealName() {

        // 获取姓名信息
        String realName = nameEdit.getText().toString();

        // 获取身份证信息
        String idNo = idNumberEdit.getText().toString();

        // 添加实名
        UserCertificationRealName memberRealName = new UserCertificationRealName(getDeviceId_2(), "MemberRealName.Req");
        // 设置真实姓名
        memberRealName.setRealName(realName);

        // 设置身份证号
        memberRealName.setIdCardNo(idNo);

        // 设置当前登录用户ID
        memberRealName.setUserId(getLoginUser().getUserId());

        // Closed in setOKData, which is the only handler this callback overrides.
        baseShowDialog();

        new UserHttpTask(new ActivityResultView(this) {

            @Override
            public void setOKData(String result) {
                LogUtils2.i("TAG", result);
                baseDissmissDialog();
                CertificationRealNameRespsone certificationRealNameRespsone = gson.fromJson(result, CertificationRealNameRespsone.class);
                LogUtils2.i("TAG", certificationRealNameRespsone.toString());
                if (certificationRealNameRespsone.getRespCode().equals("0000000")) {//保存会员实名信息成功
                    // finishByRegType runs before the toast; the toast uses the application
                    // context, so it can still show after the activity finishes.
                    finishByRegType();
                    Toast.makeText(getApplicationContext(), "填写会员实名信息成功", Toast.LENGTH_LONG).show();
                }
            }
        }).execute(gson.toJson(memberRealName));
    }

    /**
     * 富卡实名提交
     */
    private void submitFukaRealName() {
        // 获取姓名信息
        String realName = nameEdit.getText().toString();

        // 获取身份证信息
        String idNo = idNumberEdit.getText().toString();

        // 添加实名
        FuKaRealNameReq fuKaRealNameReq = new FuKaRealNameReq(getDeviceId_2(), "FukaRealName.Req");
        // 设置卡号
        fuKaRealNameReq.setCardNo(cardNo);
        // 设置真实姓名
        fuKaRealNameReq.setName(realName);

        // 设置身份证号
        fuKaRealNameReq.setIdNo(idNo);
        // Unlike the member request, no dialog is opened and no user ID is set in this method; the
        // card is identified by cardNo.
        LogUtils2.i("TAG", "fuKaRealNameReq--->" + gson.toJson(fuKaRealNameReq));
        BaseRequest(gson.toJson(fuKaRealNameReq),new ActivityResultView(this) {

            @Override
            public void setOKData(String result) {
                LogUtils2.i("TAG", result);
                baseDissmissDialog();
                ResponseBaseEntity responseBaseEntity = gson.fromJson(result, ResponseBaseEntity.class);
                if (responseBaseEntity.getRespCode().equals("0000000")) {//保存卡实名信息成功
                    Intent intent = new Intent();
                    intent.putExtra("state",true);//成功标志
                    // The caller gets RESULT_OK with state true; any other code leaves the screen
                    // open with no result set here.
                    setResult(RESULT_OK,intent);
                    mfinish();
                }
            }
        });
    }

    //不同的页面进来不同状态
    private void finishByRegType() {
        // For type 8 a success also sets PurchaseConfig.userName to "2" before finishing, and type
        // 13 just finishes. Any other regType leaves the screen open after the success toast.
        switch (regType) {
            case 8:
                //实名状态，成功
                PurchaseConfig.userName = "2";
                mfinish();
                break;
            case 13:
                mfinish();
                break;
        }
    }
}
