/*
 * Second step of the card password reset: it takes the verified SMS code and card number from the
 * first step and sends a new password for the card. On create it queries the card BIN; the bank
 * type decides whether both PassGuard fields take 6 characters (FukaType.WANKE) or 8, and any
 * failure of that query falls back to 8. Tapping confirm checks that both fields are filled and of
 * the required length, then sends ResetCardPwdSign.Req; on 0000000 it raises
 * FCCardMannegerNewActivity.passwordChanged and closes.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.FukaType;
import com.bradafen.wallet.request.entity.GetCardBinRequest;
import com.bradafen.wallet.request.entity.ResetCardPwdInfo;
import com.bradafen.wallet.response.entity.GetCardBinResponse;
import com.bradafen.wallet.response.entity.UserResetPayPwdResponce;

public class FCCardUpdataPwdTwoActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.btn_return)
    private View back;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.set_new_upd_pwd_et)
    private PassGuardEdit newpwdCk;
    @ViewInject(R.id.set_sure_upd_pwd_et)
    private PassGuardEdit surepwdCk;

    private String mobileMac;
    private String cardNo;
    /**
     * Set by queryCardBin's success callback; while null, onClick refuses to submit.
     */
    private GetCardBinResponse cardBinResponse;

    @OnClick(R.id.f_set_sure_upd_step_btn)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.f_set_sure_upd_step_btn:
                String newPwd = newpwdCk.getOutput0();
                String sureNewPwd = surepwdCk.getOutput0();
                if(TextUtils.isEmpty(newPwd)){
                    showToast("请输入网络交易密码！");
                    return;
                }
                if(TextUtils.isEmpty(sureNewPwd)){
                    showToast("请再次输入网络交易密码！");
                    return;
                }
                // Example: bank type WANKE needs 6 characters in each field, any other or null
                // type needs 8; a 7-character entry on an 8-character card shows the 8-digit toast
                // and stops.
                if(cardBinResponse!=null){
                    if(cardBinResponse.getBankType()!=null && cardBinResponse.getBankType().equals(FukaType.WANKE)){

                        if(newpwdCk.length()!=6 || surepwdCk.length()!=6){
                            showToast("请输入6位网络交易密码！");
                            return;
                        }
                    }else {
                        if(newpwdCk.length()!=8 || surepwdCk.length()!=8){
                            showToast("请输入8位网络交易密码！");
                            return;
                        }
                    }
                } else{
                    showToast("请返回稍后重试！");
                    return;
                }

                submitResetPwd();
                break;
            case R.id.btn_return:
                mfinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_set_upd_pwd_two_layout);
        ViewUtils.inject(this);
        mobileMac=getIntent().getExtras().getString("mobileMac");
        cardNo=getIntent().getExtras().getString("cardNo");
        // With no cardNo the query is skipped, the keyboards stay unconfigured and cardBinResponse
        // stays null, so every submit is refused.
        if (cardNo!=null){
            queryCardBin(cardNo);

        }
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("卡密码");
        back.setOnClickListener(this);
    }

    //查询卡bin
    private void queryCardBin(String cardNo) {
        GetCardBinRequest request = new GetCardBinRequest(getDeviceId_2(),"GetCardBin.Req");
        request.setCardNo(cardNo);
        request.setUserId(getLoginUserIds());
        Log.i("TAG","getCardBin===>"+gson.toJson(request));
        BaseRequest(gson.toJson(request), new ActivityResultView(FCCardUpdataPwdTwoActivity.this){
            @Override
            public void setOKData(String data) {
                super.setOKData(data);
                Log.i("TAG","getCardBin===>"+data);
                // Stored before the code is checked, so even a non-0000000 reply unblocks
                // submission with its bank type.
                cardBinResponse = gson.fromJson(data, GetCardBinResponse.class);
                if (cardBinResponse.getRespCode().equals("0000000")) {
                    if (cardBinResponse.getBankType()!=null && cardBinResponse.getBankType().equals(FukaType.WANKE)) {//万科6位密码
                        applyKeyboard(6);
                        setHint(6);
                    }else{
                       applyKeyboard(8);
                        setHint(8);
                    }
                }else{
                    showToast("请稍后重试");
                }
            }
            // These overrides don't call super, so each dismisses the loading dialog itself and
            // falls back to 8-character input; cardBinResponse stays null, so submission remains
            // blocked.
            @Override
            public void setNoData(String data) {
                baseDissmissDialog();
                applyKeyboard(8);
                setHint(8);
            }

            @Override
            public void setConnectDesc(String connectDesc) {
                baseDissmissDialog();
                applyKeyboard(8);
                setHint(8);
            }

            @Override
            public void setErrorData(String data, String errorDesc) {
                baseDissmissDialog();
                applyKeyboard(8);
                setHint(8);
            }
        });
    }

    /**
     * Configures both fields with the same length and registers them together through
     * resigerInvalidTimeHander; called once per BIN outcome.
     */
    private void applyKeyboard(int length){
        setPassGuardKeyBoard(newpwdCk,length,true);
        setPassGuardKeyBoard(surepwdCk,length,true);
        resigerInvalidTimeHander(newpwdCk,surepwdCk);
    }
    /**
     * 提交重置密码
     */
    private void submitResetPwd(){
        ResetCardPwdInfo pwd=new ResetCardPwdInfo(getDeviceId_2(),"ResetCardPwdSign.Req");
        // The phone comes from the login record, not from the phone extra; the code is the one
        // verified in step one.
        pwd.setMobileNum(getLoginPhoneNumbers());
        pwd.setMobileMac(mobileMac);
        pwd.setCardNo(cardNo);
        // Both entries are sent, the first as password and the second as password1, each as
        // returned by getOutput0.
        pwd.setPassword(newpwdCk.getOutput0());
        pwd.setPassword1(surepwdCk.getOutput0());

        BaseRequest(gson.toJson(pwd), new ActivityResultView(this) {
            @Override
            public void setOKData(String data) {
                super.setOKData(data);
                UserResetPayPwdResponce responce=gson.fromJson(data,UserResetPayPwdResponce.class);
                if(responce.getRespCode().equals("0000000")){
                    // Raises the static passwordChanged flag on FCCardMannegerNewActivity before
                    // finishing.
                    FCCardMannegerNewActivity.passwordChanged = true;
                    mfinish();
                }else{
                    // On failure the server's respDesc is shown and the screen stays open for
                    // another try.
                    showToast(responce.getRespDesc());
                }
            }
        });
    }


    /**
     * The hint follows the length in force, e.g. 6 gives 请输入6位网络交易密码 and 请再次输入6位网络交易密码.
     */
    private void setHint(int length){
        newpwdCk.setHint("请输入"+length+"位网络交易密码");
        surepwdCk.setHint("请再次输入"+length+"位网络交易密码");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through mfinish and consumed by returning true.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            // 监听到返回按钮点击事件
            mfinish();
            return true;
        }else
            return super.onKeyDown(keyCode, event);
    }

}
