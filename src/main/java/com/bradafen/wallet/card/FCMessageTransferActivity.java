/*
 * Gifts a card to another phone number by SMS. onCreate reads the phoneNumber, cardNo and
 * faceValue extras, shows them beside the logged-in account, and starts a text summary in buffer.
 * Tapping the transfer button adds the typed message to that summary and submits GiftFukaSign.Req
 * with isSendSMS set to 1. A 0000000 reply shows a success toast and closes; any other code shows
 * the server's respDesc.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.GiftCard;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.response.entity.UserLoginResponce;
import com.bradafen.wallet.utils.MoneyUtils;

/**
 * 短信转赠
 *
 */
public class FCMessageTransferActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.message_transfer_phone_TV)
    private TextView transferPhoneText;//被转赠手机号码
    @ViewInject(R.id.amount_TV)
    private TextView amountText;//面值
    @ViewInject(R.id.card_num_TV)
    private TextView cardNumText;//卡号
    @ViewInject(R.id.message_ET)
    private EditText messageEdit;
    @ViewInject(R.id.zhuanzeng_BT)
    private Button transferButton;
    @ViewInject(R.id.btn_return)
    private View back;
    @ViewInject(R.id.zhanghao_name)
    private TextView accountNameText;
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    private String phoneNumber;
    private String cardNo;
    private String faceValue;
    private String message;
    /**
     * Text summary: three lines written in onCreate, then one 留言 line per tap of the transfer
     * button.
     */
    private StringBuffer buffer = new StringBuffer();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhuanzeng_BT:
                //转赠确认
                message = messageEdit.getText().toString().trim();
                // Each tap appends another 留言 line, so a retry after a failed reply leaves two
                // message lines in buffer.
                buffer.append("留言:" + message);
               submitTransfer();
                break;
            case R.id.btn_return:
                mfinish();
                break;

        }
    }
    //提交短信转赠数据
    private void submitTransfer(){
        // The request carries the card number, recipient phone, face value as operAmount and the
        // logged-in user's id.
        GiftCard request = new GiftCard("GiftFukaSign.Req");
        request.setCardNo(cardNo);
        request.setGiftphone(phoneNumber);
        request.setOperAmount(faceValue);
        request.setUserId(getLoginUser().getUserId());
        request.setIsSendSMS("1");
        BaseRequest(gson.toJson(request), new ActivityResultView(this) {
            @Override
            public void setOKData(String data) {
                // Instead of calling super it dismisses the loading dialog itself before parsing.
                baseDissmissDialog();
                ResponseBaseEntity entity=gson.fromJson(data,ResponseBaseEntity.class);
                if(entity.getRespCode().equals("0000000")){
                    showToast("短信赠予成功");
                    mfinish();
                }else{
                    showToast(entity.getRespDesc());
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_messagetransfer_layout);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("短信转赠");

        back.setOnClickListener(this);
        transferButton.setOnClickListener(this);

        // Expects extras with phoneNumber, cardNo and faceValue; faceValue is sent as received in
        // operAmount and only the labels show it through MoneyUtils.formatAmount.
        phoneNumber=getIntent().getExtras().getString("phoneNumber");
        cardNo=getIntent().getExtras().getString("cardNo");//卡号
        faceValue=getIntent().getExtras().getString("faceValue");//面值

        UserLoginResponce loginUser = getLoginUser();
        transferPhoneText.setText(phoneNumber);
        accountNameText.setText("账号：" + loginUser.getMobileNum());
        cardNumText.setText("卡号：" + cardNo);
        amountText.setText("金额：" + MoneyUtils.formatAmount(faceValue));

        // The same three values as the labels, each on its own line, begin buffer.
        buffer.append("账号：" + loginUser.getMobileNum() + "\n");
        buffer.append("卡号：" + cardNo + "\n");
        buffer.append("金额：" + MoneyUtils.formatAmount(faceValue) + "\n");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through mfinish like the return button, and returning true consumes
        // the event.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            // 监听到返回按钮点击事件
            mfinish();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
