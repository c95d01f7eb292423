/*
 * Binds a physical card to the logged-in user. onCreate reads a BuyCardParam extra whose position
 * picks the card type (labels, title, prefix rule, name in the success toast) and whose flags pick
 * the flow and where the user goes next. A device fingerprint is computed on a background thread.
 * The submit button validates card number, password and CVV2, then either sends a GetCardBin query
 * first (flag 5) or applies prefix rules by position, and then sends a PersonBindAccountRequest
 * through BaseRequest. A scan button can fill the card number from CardRecoActivity.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fingerprint.device.sdk.DeviceFingerprint;
import cn.passguard.PassGuardEdit;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.GetCardBinRequest;
import com.bradafen.wallet.request.entity.PersonBindAccountRequest;
import com.bradafen.wallet.response.entity.GetCardBinResponse;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.BankCardFormatter;

import exocr.bankcard.CardRecoActivity;
import exocr.bankcard.EXBankCardInfo;

/**
 * FKBindEntityCardAtivity
 * @Description: 绑定福卡界面
 */
public class FKBindEntityCardAtivity extends BaseActivity implements View.OnClickListener{

    /**
     * Injected by ViewUtils.inject in onCreate; all view fields are null before that.
     */
    @ViewInject(R.id.bind_entity_name_et)
    private EditText cardNumberEdit;
    @ViewInject(R.id.bind_entity_number_et)
    private EditText cvv2Edit;
    @ViewInject(R.id.f_wallet_card_password)
    private PassGuardEdit passwordEdit;//福卡网上交易密码

    @ViewInject(R.id.bind_entity_name)
    private TextView cardNameLabel;
    @ViewInject(R.id.bind_entity_number1)
    private TextView passwordLabel;
    @ViewInject(R.id.bind_entity3_layout)
    private View bind3Layout;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    /**
     * volatile because the background thread started in onCreate writes it while the UI thread
     * reads it in submitBindRequest; it stays null until that thread finishes.
     */
    private volatile String diveceFinger;			//设备识别码
    private String aftdeviceId;
    private String cardNumber;
    /**
     * Overwritten with the trimmed CVV2 text on every submit tap.
     */
    private String cvv2Code="";
    private String password;
    /**
     * Both stay 0 when the intent has no buyCardParam extra. position must be 0 to 5 whenever a
     * bind succeeds, since the success toast indexes cardTypeNames with it; flag 5 means BIN query
     * first, and 5, 6, 7 and 10 get their own navigation.
     */
    private int position;
    private int flag;
    private GetCardBinResponse cardBinResponse;
    /**
     * Set only when buyCardParam is present, and then never null ("" if the extra is absent); read
     * only in the flag-5 navigation branches.
     */
    private String bindCardFlag;
    private String[] cardTypeNames = new String[]{"\u798f\u5361","\u7984\u5361","\u5bff\u5361","\u559c\u5361","\u8d22\u5361","\u4e07\u79d1\u4e1a\u4e3b\u5361"};
    /**
     * The incoming parameters are handed back unchanged to FKEntityCardActivity on the default
     * back and success paths.
     */
    BuyCardParam buyCardParam;

    @Override
    @OnClick({R.id.btn_return,R.id.f_bind_entity_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                goBack();
                break;
            case R.id.f_bind_entity_btn:
                // The card number keeps any spaces inside it; only the requests strip them, with
                // replace(" ", "").
                cardNumber=cardNumberEdit.getText().toString().trim();
                cvv2Code=cvv2Edit.getText().toString().trim();
                // getText is used only for the empty and length checks; the pin actually sent is
                // read again with getOutput0 in submitBindRequest.
                password=passwordEdit.getText().toString();
                if (TextUtils.isEmpty(cardNumber)) {
                    showToast("\u5361\u53f7\u4e0d\u80fd\u4e3a\u7a7a,\u8bf7\u8f93\u5165\u798f\u5361\u5361\u53f7");
                    return;
                }
                // The length counts spaces too: "1234 5678 9012 3456" is 16 digits plus 3 spaces,
                // 19 characters, and passes; a 14-character entry is also accepted. Either way at
                // least 14 characters remain, so the substring(0, 4) calls below cannot go out of
                // range.
                if (cardNumber.length() != 19&&cardNumber.length() != 14) {
                    showToast("\u8f93\u5165\u7684\u5361\u53f7\u4e0d\u6b63\u786e");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a,\u8bf7\u8f93\u5165\u798f\u5361\u80cc\u9762\u5bc6\u7801");
                    return;
                }
                if (password.trim().length()<6) {
                    showToast("\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u6b63\u786e");
                    return;
                }

                if (TextUtils.isEmpty(cvv2Code)) {
                    showToast("CVV2\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                if (cvv2Code.length() != 3) {
                    showToast("\u8f93\u5165\u7684CVV2\u4e0d\u6b63\u786e");
                    return;
                }
                // With flag 5 the network check and the bind happen inside the queryCardBin
                // callback, after the BIN answer arrives.
                if (flag==5) {
                    queryCardBin();//查询卡bin
                    return;
                }
                // Flags 6 and 7 skip the prefix rules entirely and go straight to the network
                // check.
                if (flag == 6||flag==7) {

                } else {
                    // Prefix rules by position: 0 rejects 1199, 1919, 8888 or an
                    // AppConfig.PROPERTY_CARD start; 1 and 2 stop here with a toast; 3 accepts
                    // only 1199 or 1919; 4 accepts only 8888 or PROPERTY_CARD. Any other position
                    // passes with no check.
                    if (position == 0) {
                        if (cardNumber.substring(0, 4).equals("1199") ||
                                cardNumber.substring(0, 4).equals("1919") || cardNumber.substring(0, 4).equals("8888") ||
                                cardNumber.replace(" ","").startsWith(AppConfig.PROPERTY_CARD)) {
                            showToast("\u8be5\u5361\u4e0d\u662f\u798f\u5361");
                            return;
                        }
                    } else if (position == 1) {
                        showToast("\u8be5\u5361\u4e0d\u662f\u7984\u5361");
                        return;
                    } else if (position == 2) {
                        showToast("\u8be5\u5361\u4e0d\u662f\u5bff\u5361");
                        return;
                    } else if (position == 3) {
                        if (cardNumber.substring(0, 4).equals("1199") ||
                                cardNumber.substring(0, 4).equals("1919")) {
                        } else {
                            showToast("\u8be5\u5361\u4e0d\u662f\u559c\u5361");
                            return;
                        }
                    } else if (position == 4) {
                        if (!(cardNumber.replace(" ","").substring(0, 4).equals("8888") ||
                                cardNumber.replace(" ","").startsWith(AppConfig.PROPERTY_CARD))) {
                            showToast("\u8be5\u5361\u4e0d\u662f\u8d22\u5361");
                            return;
                        }
                    }

                }
                if (isNetworkConnected(FKBindEntityCardAtivity.this)) {
                    submitBindRequest();
                } else {
                    showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5");
                }

                break;
        }

    }
    /**
     * Back navigation by flag: 6 reopens FKFukaMainActivity with isEntity true, 7 just finishes, 5
     * goes by bindCardFlag, and any other flag returns to FKEntityCardActivity with the incoming
     * buyCardParam.
     */
    private void goBack() {
        Bundle b1 = new Bundle();
        if(flag==6){
            b1.putBoolean("isEntity",true);
            openActivity(FKFukaMainActivity.class, b1);
            mfinish();
        }else if(flag==7){
            mfinish();
        }else if(flag==5){
            // flag is 5 only when the buyCardParam extra existed, and then onCreate always set
            // bindCardFlag, so equals here does not hit null.
            if(bindCardFlag.equals("VankeOwnerActivity")){
                mfinish();
            }else if(bindCardFlag.equals("FKEntityCardActivity")){
                Bundle b=new Bundle();
                // This branch builds a new BuyCardParam with position and flags both 5, instead of
                // passing on the one that came in.
                BuyCardParam buyCardParam=new BuyCardParam();
                buyCardParam.setPosition(5);
                buyCardParam.setFlags(5);
                b.putSerializable("buyCardParam",buyCardParam);
                openActivity(FKEntityCardActivity.class,b);
                mfinish();
            }else{
                b1.putSerializable("buyCardParam", buyCardParam);
                openActivity(FKEntityCardActivity.class, b1);
                mfinish();
            }
        }else{
            b1.putSerializable("buyCardParam",buyCardParam);
            openActivity(FKEntityCardActivity.class, b1);
            mfinish();
        }
    }

    private void submitBindRequest() {

        // Fixed field values ("0" for account, cache, bank code and bank name, "P5" for card type)
        // are sent as written; the card number is sent with its spaces removed.
        PersonBindAccountRequest req = new PersonBindAccountRequest(getDeviceId_2(), "BindFukaCardSign.Req");//交易编码
        req.setUserId(getLoginUser().getUserId());//用户ID
        req.setCardNo(cardNumber.replace(" ",""));//卡号
        req.setTractId("0");//账户
        req.setCardType("P5");//卡类型
        req.setCacheId("0");//保存实体卡Cache标识
        req.setBankNo("0");//银行代码
        req.setBankName("0");//银行名称
        // Falls back to computing the fingerprint on the calling thread when the background thread
        // from onCreate has not finished yet.
        req.setDeviceFinger(diveceFinger != null ? diveceFinger : DeviceFingerprint.getFingerprint(this, "", ""));
        req.setAftdeviceId(aftdeviceId);
        req.setPhone(getLoginPhoneNumbers());

        req.setNeedSMS(false);
        req.setPin(passwordEdit.getOutput0());
        req.setCvn2(cvv2Code);

        // setOKData receives the raw JSON; the dialog is dismissed first, and only respCode
        // "0000000" counts as success, otherwise respDesc is shown.
        BaseRequest(gson.toJson(req),new ActivityResultView(FKBindEntityCardAtivity.this) {

            @Override
            public void setOKData(String jsonStr) {
                baseDissmissDialog();
                ResponseBaseEntity respBase = gson.fromJson(jsonStr, ResponseBaseEntity.class);
                if(respBase.getRespCode().equals("0000000")) {
                    showToast("\u7ed1\u5b9a" + cardTypeNames[position] + "\u6210\u529f");
                    // Success navigation matches goBack except in two cases: flag 10 opens
                    // FKMainActivity, and flag 7 falls to the last branch and opens
                    // FKEntityCardActivity instead of just finishing.
                    if (flag == 6) {
                        Bundle b = new Bundle();
                        b.putBoolean("isEntity", true);
                        openActivity(FKFukaMainActivity.class, b);
                        mfinish();
                    }else if(flag==10){
                        openActivity(FKMainActivity.class);
                        mfinish();
                    } else if(flag==5){
                        if(bindCardFlag.equals("VankeOwnerActivity")){
                            mfinish();
                        }else if(bindCardFlag.equals("FKEntityCardActivity")){
                            Bundle b=new Bundle();
                            BuyCardParam buyCardParam=new BuyCardParam();
                            buyCardParam.setPosition(5);
                            buyCardParam.setFlags(5);
                            b.putSerializable("buyCardParam",buyCardParam);
                            openActivity(FKEntityCardActivity.class,b);
                            mfinish();
                        }else{
                            Bundle b1 = new Bundle();
                            b1.putSerializable("buyCardParam",buyCardParam);
                            openActivity(FKEntityCardActivity.class, b1);
                            mfinish();
                        }
                    } else {
                        Bundle b1 = new Bundle();
                        b1.putSerializable("buyCardParam",buyCardParam);
                        openActivity(FKEntityCardActivity.class, b1);
                        mfinish();
                    }
                }else{
                    showToast(respBase.getRespDesc());
                }

            }
        });
    }
    /**
     * Asks for the card's BIN data; the bind is sent only when the answer has respCode "0000000"
     * and a bankType equal to AppConfig.WANKEYIKATONG.
     */
    private void queryCardBin() {

        GetCardBinRequest request = new GetCardBinRequest(getDeviceId_2(),
                "GetCardBin.Req");
        request.setCardNo(cardNumber.replace(" ",""));
        String reqStr = gson.toJson(request);
        BaseRequest(reqStr,
                new ActivityResultView(FKBindEntityCardAtivity.this) {

                    @Override
                    public void setOKData(String jsonStr) {
                        Log.i("TAG","getCardBin===>"+jsonStr);
                        baseDissmissDialog();
                        // The parsed response is kept in cardBinResponse, replacing the one from
                        // any earlier query.
                        cardBinResponse = gson.fromJson(jsonStr,
                                GetCardBinResponse.class);
                        if (cardBinResponse.getRespCode().equals("0000000")) {
                            // bankType is checked for null before equals, so a response without it
                            // takes the rejection toast instead of throwing.
                            if(cardBinResponse.getBankType() != null&&cardBinResponse.getBankType().equals(AppConfig.WANKEYIKATONG)){
                                if (isNetworkConnected(FKBindEntityCardAtivity.this)) {
                                    submitBindRequest();
                                } else {
                                    showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5");
                                }
                            }else{
                                showToast("\u8bf7\u786e\u5b9a\u6b64\u5361\u4e3a\u4e1a\u4e3b\u5361");
                            }
                        } else {
                            showToast( "\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_bind_entity_card_layout);
        ViewUtils.inject(this);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("\u798f\u5361\u7ed1\u5361");
        // Without this extra, flag, position and buyCardParam keep their defaults (0, 0, null) and
        // bindCardFlag stays null.
        if (getIntent().hasExtra("buyCardParam")) {
            buyCardParam= (BuyCardParam) getIntent().getSerializableExtra("buyCardParam");
            flag=buyCardParam.getFlags();
            position=buyCardParam.getPosition();
            if(getIntent().hasExtra("bindCardFlag")){
                bindCardFlag=getIntent().getStringExtra("bindCardFlag");
            }else{
                bindCardFlag="";
            }
        }
        // Fingerprinting runs off the UI thread; the result is published through the volatile
        // field and read later in submitBindRequest.
        new Thread(new Runnable() {
            @Override
            public void run() {
                diveceFinger = DeviceFingerprint.getFingerprint(FKBindEntityCardAtivity.this, "", "");
            }
        }).start();
        // position 5 also changes the hints of all three inputs; positions outside 0 to 5 keep the
        // layout's defaults and the title set above.
        if (position == 0) {
            cardNameLabel.setText("\u798f\u5361\u5361\u53f7");
            tvTitle.setText("\u798f\u5361\u7ed1\u5361");
        } else if (position == 1) {
            cardNameLabel.setText("\u7984\u5361\u5361\u53f7");
            tvTitle.setText("\u7984\u5361\u7ed1\u5361");
        } else if (position == 2) {
            cardNameLabel.setText("\u5bff\u5361\u5361\u53f7");
            tvTitle.setText("\u5bff\u5361\u7ed1\u5361");
        } else if (position == 3) {
            cardNameLabel.setText("\u559c\u5361\u5361\u53f7");
            tvTitle.setText("\u559c\u5361\u7ed1\u5361");
        } else if (position == 4) {
            cardNameLabel.setText("\u8d22\u5361\u5361\u53f7");
            tvTitle.setText("\u8d22\u5361\u7ed1\u5361");
        } else if (position == 5) {
            cardNameLabel.setText("\u5361\u53f7");
            cardNumberEdit.setHint("\u8bf7\u8f93\u516516\u4f4d\u5361\u53f7");
            passwordEdit.setHint("\u8bf7\u8f93\u5165\u4e1a\u4e3b\u5361(\u793e\u533a\u4e00\u5361\u901a)\u7f51\u7edc\u4ea4\u6613\u5bc6\u7801");
            cvv2Edit.setHint("\u8bf7\u8f93\u5165\u4e1a\u4e3b\u5361\u80cc\u97623\u4f4d\u6570\u5b57");
            tvTitle.setText("\u7ed1\u5361");
        }
        passwordLabel.setText("\u7f51\u4e0a\u4ea4\u6613\u5bc6\u7801");
        // The password field gets the BaseActivity keyboard setup with 8 and true, plus its own
        // invalid-time handler.
        setPassGuardKeyBoard(passwordEdit, 8, true);
        resigerInvalidTimeHander(passwordEdit);

        // The 19-character cap includes the spaces, which matches the 19-character upper bound
        // checked on submit.
        cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});//输入限制19位
        BankCardFormatter.bankCardNumAddSpace(cardNumberEdit);
        cardNumberEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//s:输入框中变化后的字符串   start:字符串的开始位置  before：字符串改变前的长度 count：字符串改变后的长度
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {//s:输入框中改变前的字符串信息   start:字符串的开始位置 count:字符串中即将要改变的字符数量   after:字符串改变后的字符数量

            }

            @Override
            public void afterTextChanged(Editable s) {//edit.getText()的值

                // Any text change, clearing included and scan results included, shows bind3Layout;
                // nothing in this screen hides it again.
                bind3Layout.setVisibility(View.VISIBLE);

            }

        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used by scan, so only card-recognition results reach
        // handleScanResult.
        if (requestCode == 101) {
            handleScanResult(resultCode, data);
        }
    }

    private void handleScanResult(int resultCode, Intent data) {
        if (data != null && data.hasExtra("exocr.bankcard.recoResult")) {
            int result_code = resultCode;
            // Only result code 150 with the recoResult extra is used; any other result leaves the
            // card number field unchanged.
            if (result_code == 150) {
                Bundle b = data.getExtras();
                if (b != null) {
                    EXBankCardInfo info = (EXBankCardInfo) b.getParcelable("exocr.bankcard.recoResult");
                    String cardNumber = info.strNumbers;
                    // Setting the text fires the TextWatcher, so a scan also shows bind3Layout.
                    cardNumberEdit.setText(cardNumber);
                }
            }
        }
    }

    /**
     * Starts CardRecoActivity with request code 101; its result comes back through
     * onActivityResult.
     */
    public void scan(View view){
        startActivityForResult(new Intent(FKBindEntityCardAtivity.this, CardRecoActivity.class), 101);
    }
}
