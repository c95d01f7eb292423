/*
 * Final step of an SMS gift. onCreate reads the HTML preview text and the prepared GiftNewCard
 * from the intent. The send button opens a pay-password dialog, and sendGift writes the password
 * into the gift and posts it. A respCode of "0000000" opens FKFukaMainActivity and closes this
 * screen; other codes show respDesc. Without a gift object, the send button only shows an error.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.DianzikaZengyuResponce;
import com.bradafen.wallet.entity.GiftNewCard;
import com.bradafen.wallet.person.FKResetPayPwdActivity;
import com.bradafen.wallet.view.CustomDialogs;

/**
 * 短信赠送预览: shows the SMS text ("messageStr", HTML) that the recipient will get, and on confirm
 * asks for the pay password and sends the prepared "giftNewCard" (GiftFukaEnv.Req, type "1" = SMS).
 */
public class SmsPreviewActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private View returnButton;
    private TextView messageText;
    private Button sendButton;
    /**
     * The prepared request from the "giftNewCard" extra. sendGift writes the password into this
     * same object before serializing it.
     */
    private GiftNewCard giftNewCard;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
            case R.id.sms_preview_send_BT:
                // sendGift is reached only with a gift present; a missing extra leads to the error
                // toast instead.
                if (giftNewCard == null) {
                    showToast("赠送信息有误");
                } else {
                    showPasswordDialog();
                }
                break;
        }
    }

    private void showPasswordDialog() {
        final CustomDialogs payDialog = new CustomDialogs(this, "请输入支付密码", 1, 4);
        payDialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {
            @Override
            public void setForgetClick(View v) {
                payDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("payment", "2");
                openActivity(FKResetPayPwdActivity.class, bundle);
            }

            @Override
            public void onDialogClick(String payPassword) {
                // The request starts before the dialog closes, using the password exactly as the
                // dialog passes it.
                sendGift(payPassword);
                payDialog.dismiss();
            }
        });
        payDialog.show();
    }

    private void sendGift(String password) {
        // The password is set on every send, so a retry overwrites the earlier one on the same
        // object.
        giftNewCard.setPwd(password);
        BaseRequest(gson.toJson(giftNewCard), new ActivityResultView(this) {
            @Override
            public void setOKData(String str) {
                baseDissmissDialog();
                DianzikaZengyuResponce response = gson.fromJson(str, DianzikaZengyuResponce.class);
                // Success opens the card main screen and closes this one. A failure keeps the
                // preview so the user can try again.
                if (response.getRespCode().equals("0000000")) {
                    showToast("赠送成功,已短信通知对方");
                    openActivity(FKFukaMainActivity.class);
                    mfinish();
                } else {
                    showToast(response.getRespDesc());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_sms_preview_layout);
        tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        returnButton = findViewById(R.id.btn_return);
        messageText = (TextView) findViewById(R.id.sms_preview_content_TV);
        sendButton = (Button) findViewById(R.id.sms_preview_send_BT);

        tvTitle.setText("短信赠送");
        String messageStr = getIntent().getStringExtra("messageStr");
        giftNewCard = (GiftNewCard) getIntent().getSerializableExtra("giftNewCard");
        if (messageStr != null) {
            // The text is rendered as HTML, so tags in messageStr format it. Without the extra,
            // the view keeps its layout text.
            messageText.setText(Html.fromHtml(messageStr));
        }

        returnButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through mfinish like the return button and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
