/*
 * Runs the real-name verification screen. The user enters a name and an ID number, which are
 * checked locally and then submitted as a CertificationRealName request. The returnTag extra set
 * by the caller decides how onCreate fills the form and whether queried data is shown masked and
 * read-only. It also decides where goBack and navigateAfterAuth lead. When the ID field is
 * disabled, the click handler submits the unmasked ID kept in payStatus instead of the field's
 * text.
 */
package com.bradafen.wallet.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.response.entity.CertificationRealNameRespsone;
import com.bradafen.wallet.response.entity.UserCertificationRealName;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.EditTextHelper;
import com.bradafen.wallet.utils.IdCardValidator;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.SharedPrefsUtil;

public class FKPaymentAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * wallet返回判断
     */
    private int returnTag;
    /**
     * 界面标志
     */
    private int flags;

    @ViewInject(R.id.f_real_name_btn)
    private Button realNameBtn;
    @ViewInject(com.bradafen.purchase.R.id.real_name_et)
    private EditText realNameEdit;
    @ViewInject(com.bradafen.purchase.R.id.real_name_number_et)
    private EditText idNoEdit;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    private String realName;
    private String realNameNum;
    /**
     * The last QueryMemUserInfo result, null until that call answers. It supplies the real ID
     * number whenever the field shows a masked copy.
     */
    UserManagerPayStatusRsp payStatus;
    IdCardValidator idCardValidator;

    @Override
    @OnClick({R.id.f_real_name_btn, R.id.btn_return})
    public void onClick(View v) {
        switch (v.getId()) {
            // 实名认证按钮
            case R.id.f_real_name_btn:
                realName = realNameEdit.getText().toString();
                // 输入框不可编辑时使用查询到的身份证号
                if (payStatus != null && !TextUtils.isEmpty(payStatus.getIdNo()) && !idNoEdit.isEnabled()) {
                    realNameNum = payStatus.getIdNo();
                } else {
                    realNameNum = idNoEdit.getText().toString();
                }

                // Checks run in order: name, then number, then IdCardValidator. The first failure
                // shows a toast and nothing is sent.
                if (TextUtils.isEmpty(realName)) {
                    showToast("请输入合法名字");
                    return;
                }
                if (TextUtils.isEmpty(realNameNum)) {
                    showToast("请输入身份证号");
                    return;
                }
                if (!idCardValidator.isValid(realNameNum)) {
                    showToast("身份证信息有误");
                    return;
                }
                submitRealName();

                break;
            // 返回
            case R.id.btn_return:
                goBack();
                break;
        }
    }

    private void goBack() {
        Bundle bundle = new Bundle();

        // Tag 1 returns to FKMainActivity with index 2. Tags 4 and 99, and any other value, just
        // close this screen.
        switch (returnTag) {
            case 1:
                bundle.putInt("index", 2);
                openActivity(FKMainActivity.class, bundle);
                mfinish();
                break;
            case 4:
                mfinish();
                break;
            case 99:
                mfinish();
                break;
            default:
                mfinish();
                break;
        }
    }

    /**
     * 查询用户信息
     */
    private void queryUserInfo() {
        // Fetches the member's stored name and ID, then sets up the form from returnTag and the
        // certification status.
        RequestBaseEntity entity = new RequestBaseEntity(getDeviceId_2(), "QueryMemUserInfo.Req");
        String requestJson = gson.toJson(entity);
        BaseRequest(requestJson, new ActivityResultView(this) {
            @Override
            public void setOKData(String strResult) {
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + strResult);
                baseDissmissDialog();
                payStatus = gson.fromJson(strResult, UserManagerPayStatusRsp.class);
                if (payStatus.getRespCode().equals("0000000")) {
                    if (returnTag == 99) {
                        // At certification status 2 or above, the data is shown read-only and the
                        // submit button is hidden. parseInt throws if getCertStatus returns a
                        // non-numeric string.
                        if (Integer.parseInt(getCertStatus()) >= 2) {

                            realNameEdit.setText(payStatus.getAuthName());
                            // Keeps the first and last characters and puts nine asterisks between
                            // them. An 18-character ID beginning with A and ending with Z becomes
                            // "A*********Z", 11 characters long.
                            String idNo = payStatus.getIdNo().substring(0, 1) + "*********" + payStatus.getIdNo().substring(payStatus.getIdNo().length() - 1, payStatus.getIdNo().length());
                            realNameEdit.setEnabled(false);
                            idNoEdit.setEnabled(false);
                            idNoEdit.setText(idNo);
                            realNameBtn.setVisibility(View.GONE);
                        } else {
                            realNameEdit.setEnabled(true);
                            idNoEdit.setEnabled(true);
                            realNameBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Tags other than 99 prefill the returned name and ID but leave both
                        // fields editable.
                        realNameEdit.setText(payStatus.getAuthName());
                        idNoEdit.setText(payStatus.getIdNo());
                        realNameEdit.setEnabled(true);
                        idNoEdit.setEnabled(true);
                        realNameBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Each failure callback dismisses the progress dialog and shows the submit button, so
            // the user can still type the data by hand.
            @Override
            public void setNoData(String title) {
                baseDissmissDialog();
                realNameBtn.setVisibility(View.VISIBLE);
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + title);
            }

            @Override
            public void setErrorData(String title, String code) {
                baseDissmissDialog();
                realNameBtn.setVisibility(View.VISIBLE);
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + title + code);
            }

            @Override
            public void setConnectDesc(String desc) {
                baseDissmissDialog();
                realNameBtn.setVisibility(View.VISIBLE);
                LogUtils2.i("TAG", "queryMemberUserInfo--->" + desc);
            }
        });
    }

    /**
     * Sends the name, the ID number and the logged-in user id. The progress dialog stays up until
     * the response is parsed.
     */
    private void submitRealName() {
        UserCertificationRealName name = new UserCertificationRealName(getDeviceId_2(), "CertificationRealName.Req");
        name.setRealName(realName);
        name.setIdCardNo(realNameNum);
        name.setUserId(getLoginUser().getUserId());
        baseShowDialog();
        new UserHttpTask(new ActivityResultView(this) {

            @Override
            public void setOKData(String strResult) {
                LogUtils2.i("TAG", strResult);
                baseDissmissDialog();
                CertificationRealNameRespsone response = gson.fromJson(strResult, CertificationRealNameRespsone.class);
                LogUtils2.i("TAG", response.toString());

                // Success runs navigateAfterAuth and stores "2" under the msg_ext key, which login
                // also writes.
                if (response.getRespCode().equals("0000000")) {
                    navigateAfterAuth();
                    SharedPrefsUtil.putString(FKPaymentAccountActivity.this, "msg_ext", "msg", "2");
                    showToast("实名认证成功");
                }

            }

        }).execute(gson.toJson(name));
    }

    /**
     * 实名认证成功后的页面跳转
     */
    private void navigateAfterAuth() {
        Bundle bundle = new Bundle();
        // Unlike goBack, tags other than 1 and 4 (99 included) stay on this screen after success.
        switch (returnTag) {
            case 1:
                bundle.putInt("index", 2);
                openActivity(FKMainActivity.class, bundle);
                mfinish();
                break;
            case 4:
                mfinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_real_name_step_layout);
        ViewUtils.inject(this);
        
        //设置标题
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("实名认证");

        idCardValidator = new IdCardValidator();
        
        //身份证输入框设置
        EditTextHelper.setupIdCardInput(idNoEdit);

        if (getIntent().hasExtra("returnTag")) {
            returnTag = getIntent().getExtras().getInt("returnTag");
        }
        // Tag 4 also reads flags. Tag 7 fills name and ID from extras and returns early, skipping
        // the right alignment and the user-info query. Other tags change the title when the user
        // is already certified.
        if (returnTag == 4) {
            if (getIntent().hasExtra("flags")) {
                flags = getIntent().getExtras().getInt("flags");
            }
        }
        // 带入姓名和身份证号
        else if (returnTag == 7) {
            if (getIntent().hasExtra("name")) {
                realName = getIntent().getExtras().getString("name");
            }
            if (getIntent().hasExtra("idNo")) {
                realNameNum = getIntent().getExtras().getString("idNo");
            }
            realNameEdit.setText(realName);
            idNoEdit.setText(realNameNum);
            return;
        } else {
            // Uses the same status threshold of 2 as the read-only branch in queryUserInfo.
            if (Integer.parseInt(getCertStatus()) >= 2) {
                tvTitle.setText("实名信息");
            }
        }

        realNameEdit.setGravity(Gravity.RIGHT | Gravity.CENTER);
        idNoEdit.setGravity(Gravity.RIGHT | Gravity.CENTER);
        queryUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same routing as the on-screen return button and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
