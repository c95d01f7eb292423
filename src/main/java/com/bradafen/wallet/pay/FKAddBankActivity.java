/*
 * Runs the first step of adding a bank card: the user types a card number or fills it from a scan
 * result, and pressing next chains three checks before moving on. checkPayAuthLevel asks the
 * server for the user's auth level; at level 2 or above queryCardBin fetches the card's BIN data
 * into binResponse, and on success proceedToNextStep checks the locally stored cert status and the
 * BIN fields before starting FKAddBankStepActivity with the BIN response, flags and card number.
 * On open the activity also loads the user's real name and shows it masked. The static
 * activeInstance exposes the most recent live instance.
 */
package com.bradafen.wallet.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.CommonRequest;
import com.bradafen.wallet.request.entity.QueryCardBinrRequest;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.response.entity.GetAuthRealNameResponse;
import com.bradafen.wallet.response.entity.QueryCardBinResponse;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.ui.FKEtcBuyCardActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.BankCardFormatter;
import com.bradafen.wallet.utils.LogUtils2;

import exocr.bankcard.CardRecoActivity;
import exocr.bankcard.EXBankCardInfo;

/**
 * Desc: 添加银行卡第一步
 */
public class FKAddBankActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Set by queryCardBin's callback and read by proceedToNextStep, which is only reached from
     * that callback.
     */
    private QueryCardBinResponse binResponse;

    @ViewInject(R.id.bank_phoneedit)
    private EditText phoneEdit;

    @ViewInject(R.id.bank_kanum_edit)
    private EditText cardNoEdit;

    /**
     *  持卡人
     */
    private TextView bankTypeText;

    private String phone;

    private String cardNo;

    /**
     * Passed on unchanged to the next step; stays 0 when the starting intent has no "flags" extra.
     */
    private int flags;


    /**
     * onCreate sets this static to the newest instance, and onDestroy clears it if it still points here.
     */
    public static FKAddBankActivity activeInstance;

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    /**
     * 查询卡Bin信息接口
     *
     * @param cardNo 卡号
     */
    private void queryCardBin(String cardNo) {
        // In the callback only a success code is handled; a response with another code is logged
        // but produces no toast or navigation.
        QueryCardBinrRequest binRequest = new QueryCardBinrRequest(getDeviceId_2(), "QueryBindCardBin.Req");
        binRequest.setCardNo(cardNo);
        LogUtils2.i("TAG", gson.toJson(binRequest));
        UserHttpTask bindCardTask = new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setOKData(String bean) {
                LogUtils2.i("TAG", bean);
                baseDissmissDialog();
                binResponse = gson.fromJson(bean, QueryCardBinResponse.class);
                // "0000000":成功
                if (binResponse.getRespCode().equals("0000000")) {
                    // A null sentFields is rejected here; an empty one passes on and is caught in
                    // proceedToNextStep.
                    if (binResponse.getSentFields() == null) {
                        showToast("无效的银行卡号");
                    } else {
                        proceedToNextStep();
                    }
                }
            }
        });
        bindCardTask.execute(gson.toJson(binRequest));
    }

    /**
     * 实名认证服务
     */
    public void loadRealName() {
        CommonRequest common = new CommonRequest(getDeviceId_2(), "GetAuthRealName.Req");
        common.setUserId(getLoginUserIds());
        baseShowDialog();
        UserHttpTask realTask = new UserHttpTask(new ActivityResultView(this) {
            @Override
            public void setOKData(String response) {
                LogUtils2.i("TAG", response);
                baseDissmissDialog();
                GetAuthRealNameResponse realNameResponse = gson.fromJson(response,
                        GetAuthRealNameResponse.class);
                String realName = realNameResponse.getCustomName();
                // Masks all but the last character: a three-character name "ABC" gives "AB" here,
                // then "**C" is shown; a one-character name is shown unmasked.
                String xing = realName.substring(0,realName.length()-1);
                StringBuffer starName = new StringBuffer();
                for(int i = 0;i < xing.length();i++){
                    starName.append("*");
                }
                starName.append(realName.substring(xing.length(),realName.length()));
                bankTypeText.setText(starName.toString());
            }
        });
        realTask.execute(gson.toJson(common));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_phone_addbank);
        // Fills the @ViewInject fields, so the title view can only be used after this call; the
        // holder-name view is looked up by hand instead.
        ViewUtils.inject(this);
        activeInstance = this;
        bankTypeText = (TextView) findViewById(R.id.bank_typeTv);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("添加银行卡");
        if (getIntent().hasExtra("flags")) {
            flags = getIntent().getIntExtra("flags", 0);
        }
        if (isNetworkConnected(this)) {
            loadRealName();
        } else {
            showToast("当前无网络连接");
        }

        // The 25-character cap counts everything in the field, including the spaces the formatter
        // adds and the next handler strips.
        cardNoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        BankCardFormatter.bankCardNumAddSpace(cardNoEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used by scan, so only card-scanner results reach the handler.
        if (requestCode == 101) {
            handleBankCardResult(resultCode, data);
        }
    }

    /**
     * 处理银行卡结果信息
     * @param resultCode 结果码
     * @param intent 结果
     */
    private void handleBankCardResult(int resultCode, Intent intent) {
        // The field is filled only when the result carries the scanner's result extra and the
        // result code is 150.
        if (null != intent && intent.hasExtra("exocr.bankcard.recoResult")) {
            if (resultCode == 150) {
                Bundle bundle = intent.getExtras();
                if(bundle != null){
                    EXBankCardInfo bankCardInfo = bundle.getParcelable("exocr.bankcard.recoResult");
                    cardNoEdit.setText(bankCardInfo.strNumbers);
                }
            }
        }
    }

    /**
     * xUtils routes clicks on these three ids to this method.
     */
    @OnClick({R.id.btn_return, R.id.phone_addbank_nextbtn, R.id.support_id})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                goBack();
                break;

            case R.id.phone_addbank_nextbtn:
                // 绑定银行卡
                phone = phoneEdit.getText().toString();
                // Spaces are removed before validation. Example: "6222 0200" becomes "62220200", 8
                // characters, which fails the 12-character minimum.
                cardNo = cardNoEdit.getText().toString().replace(" ","").trim();
                if (TextUtils.isEmpty(cardNo)) {
                    showToast("请输入卡号");
                } else if (cardNo.length() < 12) {
                    showToast("卡号位数不正确,请重新输入");
                }else {
                    checkPayAuthLevel(cardNo);
                }
                break;
            case R.id.support_id://点击进入支持银行界面
                Intent intent = new Intent(this, FKEtcBuyCardActivity.class);
                intent.putExtra("title", "支持银行");
                intent.putExtra("loadFlags", 2);
                intent.putExtra("url", AppConfig.h5_support_banks);
                startActivity(intent);
                break;
        }
    }


    private void goBack() {
        mfinish();
    }

    /**
     * 检查当前用户的支付状态，验证真实性
     */
    public void checkPayAuthLevel(final String cardNo) {//判断认证等级

        RequestBaseEntity requestBaseEntity = new RequestBaseEntity(getDeviceId_2(),
                "QueryUserInfo.Req");
        baseShowDialog();
        UserHttpTask MSPStatusTask = new UserHttpTask(new ActivityResultView(this) {

            @Override
            public void setOKData(String bean) {
                LogUtils2.i("TAG", "getPayStatusInfo--->" + bean);
                baseDissmissDialog();
                managerPayStatusRsp = gson.fromJson(bean, UserManagerPayStatusRsp.class);
                if (managerPayStatusRsp.getRespCode().equals("0000000")) {
                    // A null level counts as 0; below 2 the flow stops silently with no message.
                    int authLevel = managerPayStatusRsp.getAuthLevel() != null
                            ? Integer.parseInt(managerPayStatusRsp.getAuthLevel()) : 0;  // 认证等级
                    if (authLevel < 2) {//实名认证
                        return;
                    } else {
                        queryCardBin(cardNo);
                    }
                }
            }
        });
        MSPStatusTask.execute(gson.toJson(requestBaseEntity));//查询用户认证等级
    }



    /**
     * 检查当前用户的实名认证状态,满足条件则进入下一步
     *
     */
    private void proceedToNextStep() {
        // Checks the cert status stored locally, separately from the server level already checked,
        // so a stored status below 2 ends the flow without feedback.
        int authLevel = getCertStatus() != null ? Integer.parseInt(getCertStatus()) : 0;  // 认证等级
        if (authLevel >= 2) {//已经认证状态，并显示填写卡信息
            if (binResponse == null) {
                showToast("卡bin查询为空");
                return;
            } else if (TextUtils.isEmpty(binResponse.getSentFields())) {//sentFields为空，银行通道已关闭
                AppConfig.errorCode = "q3";
                AppConfig.errorMessage = "银行通道" + " 已关闭";
                startActivity(new Intent(this, FKErrorDialogActivity.class));
                return;
            }
            Intent intent = new Intent(this, FKAddBankStepActivity.class);
            intent.putExtra("binResponse", binResponse);
            intent.putExtra("flags", flags);
            intent.putExtra("cardNo", cardNo.replaceAll(" ", ""));
            startActivity(intent);
            // Finishing removes this step, so going back from the next screen skips it.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static in its onCreate, so it is cleared
        // only when it still points here.
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the card scanner; the result returns through onActivityResult with request code 101.
     */
    public void scan(View view){
        Intent intent  = new Intent(this,CardRecoActivity.class);
        startActivityForResult(intent,101);
    }
}
