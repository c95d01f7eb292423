/*
 * Two-step card real-name screen, with the queried flag selecting the step. First, a 16-character
 * card number is checked and looked up. If the card is already real-named, showCardInfo fills and
 * locks the fields the server returned and hides the button. Otherwise it unlocks the fields and
 * relabels the button to save. Second, checkSaveInput validates name, ID number and phone, and
 * submitRealName sends them with the card number. Editing the card number after a lookup resets
 * the screen to the first step.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.CardReadNameRequest;
import com.bradafen.wallet.request.entity.FuKaRealNameReq;
import com.bradafen.wallet.response.entity.CardReadNameResponse;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.utils.IdCardValidator;
import com.bradafen.wallet.utils.LogUtils2;

public class FukaRealNameActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.fuka_input_layout)
    private RelativeLayout inputLayout;

    @ViewInject(R.id.fuka_no_et)
    private EditText cardNoEt;//福卡卡号输入框

    @ViewInject(R.id.fuka_real_name_phone_layout)
    private RelativeLayout phoneLayout;
    @ViewInject(R.id.fuka_real_name_phone_et)
    private EditText phoneEt;

    @ViewInject(R.id.fuka_real_name_et)
    private EditText realNameEt;

    @ViewInject(R.id.fuka_real_name_number_et)
    private EditText idNoEt;

    @ViewInject(R.id.f_fuka_real_name_btn)
    private Button actionButton;

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    private IdCardValidator idValidator;

    @Override
    @OnClick({R.id.btn_return, R.id.f_fuka_real_name_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
            case R.id.f_fuka_real_name_btn:
                // Before a successful lookup the button looks up the card; after one it submits
                // the entered details.
                if(!queried){
                    if (isNetworkConnected(this)){
                        if(checkCardNo()){
                            queryCardInfo(cardNo);
                        }else{
                            // checkCardNo has already shown the reason, and the details area is
                            // hidden so no stale details stay visible.
                            inputLayout.setVisibility(View.GONE);
                        }

                    }else{
                        showToast("当前无网络连接");
                    }
                }else{
                    if(isNetworkConnected(this)){
                        if(checkSaveInput()){
                            submitRealName();
                        }
                    }else{
                        showToast("当前无网络连接");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Set only by showCardInfo after a successful lookup and cleared by the card number watcher,
     * so it always reflects whether the current number has been looked up.
     */
    boolean queried = false;

    private void showCardInfo(CardReadNameResponse cardReadNameResponse){
        queried = true;
        inputLayout.setVisibility(View.VISIBLE);
            // For a real-named card, each non-empty value is shown read-only; an empty phone hides
            // the whole phone row, while an empty name or ID number leaves that field editable.
            if(cardReadNameResponse.isRealName()){//已实名
                //手机号为空时隐藏手机号一栏
                if(!TextUtils.isEmpty(cardReadNameResponse.getUserPhone())){
                    phoneEt.setText(cardReadNameResponse.getUserPhone());
                    phoneEt.setEnabled(false);
                }else{
                    phoneLayout.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(cardReadNameResponse.getName())){
                    realNameEt.setText(cardReadNameResponse.getName());
                    realNameEt.setEnabled(false);
                }
                if(!TextUtils.isEmpty(cardReadNameResponse.getIdNo())){
                    idNoEt.setText(cardReadNameResponse.getIdNo());
                    idNoEt.setEnabled(false);
                }
                // With the button hidden there is nothing to submit for a card that is already
                // real-named.
                actionButton.setVisibility(View.GONE);
            }else{//未实名
                // For a card that is not real-named, the phone row is shown again in case an
                // earlier real-named result hid it.
                phoneLayout.setVisibility(View.VISIBLE);
                phoneEt.setEnabled(true);
                realNameEt.setEnabled(true);
                idNoEt.setEnabled(true);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("保存信息");
            }
    }

    private void queryCardInfo(String cardNo){
        CardReadNameRequest cardReadNameRequest = new CardReadNameRequest(getDeviceId_2(),"CardRealName.Req");
        cardReadNameRequest.setCardNo(cardNo);
        BaseRequest(gson.toJson(cardReadNameRequest),new ActivityResultView(this){
            @Override
            public void setOKData(String responseResult) {
                super.setOKData(responseResult);
                Log.i("TAG","queryCardInfo");
                CardReadNameResponse cardReadNameResponse = gson.fromJson(responseResult,CardReadNameResponse.class);
                // A non-success code does nothing in this callback, so the screen stays on the
                // lookup step.
                if(cardReadNameResponse.getRespCode().equals("0000000")){
                    showCardInfo(cardReadNameResponse);
                }
            }
        });
    }

    /**
     * cardNo is written by checkCardNo and by the text watcher; name, idNo and phone are captured
     * by checkSaveInput and read by submitRealName.
     */
    private String cardNo;
    private String name;
    private String idNo;
    private String phone;

    private boolean checkCardNo(){

        cardNo = cardNoEt.getText().toString();
        if(TextUtils.isEmpty(cardNo)){
            showToast("请输入福卡卡号");
            return false;
        }
        // The length is exact and counts every character, so 15 or 17 characters, or spaces, are
        // rejected.
        if(cardNo.length() != 16){
            showToast("请输入16位福卡卡号");
            return false;
        }

        return true;
    }
    /**
     * Returns false before any lookup; checks run in order (name, ID number present, ID number
     * valid, phone) and stop at the first failure.
     */
    private boolean checkSaveInput(){
        if(queried){
            name = realNameEt.getText().toString();
            idNo = idNoEt.getText().toString();
            phone = phoneEt.getText().toString();

            if(TextUtils.isEmpty(name)){
                showToast("请输入名字");
                return false;
            }
            if(TextUtils.isEmpty(idNo)){
                showToast("请输入身份证号");
                return false;
            }
            if (!idValidator.isValid(idNo)) {
                showToast("身份证信息有误");
                return false;
            }
            // No toast is raised here when the phone check fails.
            if (!toastUtils.checkPhone(phone)) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Sends the values captured by the last checkSaveInput together with cardNo from the lookup
     * step.
     */
    private void submitRealName(){
        FuKaRealNameReq fuKaRealNameReq = new FuKaRealNameReq(getDeviceId_2(),"FukaRealName.Req");
        fuKaRealNameReq.setCardNo(cardNo);
        fuKaRealNameReq.setName(name);
        fuKaRealNameReq.setIdNo(idNo);
        fuKaRealNameReq.setMobile(phone);
        LogUtils2.i("TAG","fuKaRealNameReq--->"+gson.toJson(fuKaRealNameReq));
        BaseRequest(gson.toJson(fuKaRealNameReq),new ActivityResultView(this){
            @Override
            public void setOKData(String responseResult) {
                LogUtils2.i("TAG",responseResult);
                baseDissmissDialog();
                ResponseBaseEntity responseBaseEntity = gson.fromJson(responseResult,ResponseBaseEntity.class);
                // On success the button is hidden so the same details are not submitted twice; a
                // failure code changes nothing on screen.
                if(responseBaseEntity.getRespCode().equals("0000000")){
                    actionButton.setVisibility(View.GONE);
                    showToast("卡实名成功");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_fuka_real_name_layout);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("福卡实名");
        // Created here because checkSaveInput uses it for every save attempt.
        idValidator = new IdCardValidator();

        // Typing or deleting down to fewer than 16 characters returns the screen to the query step
        // and clears all entered values. Before a lookup, edits that keep 16 or more characters do
        // not reset anything; after a lookup, any edit resets the screen the same way.
        cardNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cardNo = cardNoEt.getText().toString();
                // The reset also clears the cached name, ID number and phone, so a later save
                // cannot reuse values typed for another card.
                if(cardNo.length() < 16 || queried){
                    inputLayout.setVisibility(View.GONE);
                    phoneEt.setText("");
                    realNameEt.setText("");
                    idNoEt.setText("");
                    idNo = null;
                    name =null;
                    phone = null;
                    queried = false;
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText("查询");

                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through mfinish and is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
