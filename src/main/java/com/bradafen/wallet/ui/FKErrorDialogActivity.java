/*
 * Shows a blocking error screen whose text and buttons come from the shared AppConfig.errorMessage
 * and AppConfig.errorCode and from the optional state and msg intent extras. onCreate binds the
 * views and reads the extras, then updateDialogContent picks the message and the button labels.
 * onClick reads the same errorCode again to choose between returning to login, going to the main
 * screen, opening pay-password setup or just closing. The back key is swallowed, so only the
 * buttons close the screen.
 */
package com.bradafen.wallet.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.activity.ActivityStack;
import com.bradafen.wallet.person.FKLoginActivity;
import com.bradafen.wallet.person.FKSetPayPwdActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.SharedPrefsUtil;

public class FKErrorDialogActivity extends BaseActivity implements View.OnClickListener {

    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;

    private String state;
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_error_dialog_layout);

        contentText = (TextView) findViewById(R.id.content2);
        cancelButton = (TextView) findViewById(R.id.tv_cancle2);
        confirmButton = (TextView) findViewById(R.id.tv_sure);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The confirm button starts hidden; only error code 5012018 makes it visible, in
        // updateDialogContent.
        confirmButton.setVisibility(View.GONE);

        state=getIntent().getStringExtra("state");
        msg=getIntent().getStringExtra("msg");

        updateDialogContent();
    }

    private void updateDialogContent() {
        //判断：显示的内容
        if (AppConfig.errorMessage == null || AppConfig.errorMessage.length() == 0) {
            contentText.setText("网络不稳定，请稍后再试");
        }else if(AppConfig.errorMessage.contains("销售系统出单失败-付款方式与配送方式不一致")){
            contentText.setText("快递寄送不支持支票汇款和货到付款");
        }else{
            contentText.setText(AppConfig.errorMessage);
        }
        // A state extra of "1" replaces the message picked above with the msg extra, but the
        // error-code checks below run afterwards and can overwrite it again.
        if(state!=null&&state.equals("1")){
            contentText.setText(msg);
        }
        //判断：取消按钮显示的文字内容
        cancelButton.setText("取  消");
        // AppConfig.errorCode must be non-null here and in onClick, because equals is called on
        // it. For these two codes the cancel button becomes a login button and auto-login is
        // switched off, which matches the returnToLogin path in onClick.
        if (AppConfig.errorCode.equals("5011014") || AppConfig.errorCode.equals("5012019")) {
            contentText.setText(AppConfig.errorMessage);
            cancelButton.setText("登  录");
            SharedPrefsUtil.saveAutoLogin(this,false);
        }
        if (AppConfig.errorCode.equals("xdcgztm")) {
            contentText.setText(AppConfig.errorMessage);
            cancelButton.setText("确  定");
        }
        // Code 5012018 is the only case with two buttons: confirm opens pay-password setup, and
        // cancel just closes.
        if (AppConfig.errorCode.equals("5012018")) {
            contentText.setText(AppConfig.errorMessage);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText("确   定");
            cancelButton.setText("取   消");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle2://取消或者登录按钮
                //退出：退出到登录认证页面
                if (AppConfig.errorCode.equals("5011014") || AppConfig.errorCode.equals("5012019")) {
                    returnToLogin();
                } else if (AppConfig.errorCode.equals("5012017")) {
                    returnToLogin();
                } else if (AppConfig.errorCode.equals("5012018")) {
                    finish();
                } else if (AppConfig.errorCode.equals("0040090")) {
                    ActivityStack.finishAll();
                    openActivity(FKMainActivity.class);
                    mfinish();
                } else {
                    // Only this fallback branch clears AppConfig.errorMessage; the other branches
                    // leave it set.
                    finish();
                    AppConfig.errorMessage = "";
                }
                break;
            case R.id.tv_sure://设置支付密码
                Bundle bd = new Bundle();
                bd.putInt("returnTag", 3);
                openActivity(FKSetPayPwdActivity.class, bd);
                mfinish();
                break;
        }

    }

    /**
     * 退出到登录认证页面
     */
    private void returnToLogin() {
        // Writes "0" through SharedPrefsUtil under the names face_status and face before the login
        // screen opens.
        SharedPrefsUtil.putString(this, "face_status", "face", "0");
        //退出：退出到登录认证页面
        openActivity(FKLoginActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the screen cannot be dismissed without a
            // button.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
