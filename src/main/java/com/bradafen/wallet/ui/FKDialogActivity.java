/*
 * Shows a dialog-styled screen whose title, message and button labels depend on the "click" extra
 * (1 to 5). Its right button opens the follow-up screen for that case. onCreate reads the
 * "current" message and the "phone" extra. The "isRegName" extra is read only when the right
 * button is pressed, and cases 3 and 5 forward it to FKRealNameStepActivity. The left button
 * closes the dialog, and the back key is swallowed, so the screen is left only through its
 * buttons.
 */
package com.bradafen.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.person.FKLoginActivity;
import com.bradafen.wallet.person.FKPhoneActivity;
import com.bradafen.wallet.person.FKPhoneFindActivity;
import com.bradafen.wallet.person.FKRealNameStepActivity;
import com.bradafen.wallet.response.entity.UserLoginResponce;
import com.bradafen.wallet.utils.SharedPrefsUtil;

public class FKDialogActivity extends BaseActivity implements View.OnClickListener {
    private TextView contentText, titleText, cancelText, actionText;
    private RelativeLayout leftButtonLayout, rightButtonLayout;
    private String phone, currentMessage;
    /**
     * The value defaults to 0 when the extra is absent; then no text is set and the right button
     * does nothing.
     */
    private int clickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_popupwindow_main);

        // The title view is looked up through a library's R class, while the other views use the
        // app's.
        titleText = (TextView) findViewById(com.czp.library.R.id.title);
        contentText = (TextView) findViewById(R.id.content);
        cancelText = (TextView) findViewById(R.id.tv_cancle);
        actionText = (TextView) findViewById(R.id.find_pwd);
        leftButtonLayout = (RelativeLayout) findViewById(R.id.btn1_layout);
        rightButtonLayout = (RelativeLayout) findViewById(R.id.btn2_layout);

        leftButtonLayout.setOnClickListener(this);
        rightButtonLayout.setOnClickListener(this);

        // clickType decides both the texts shown here and the action taken in onClick.
        clickType = getIntent().getIntExtra("click", 0);
        currentMessage = getIntent().getStringExtra("current");
        phone = getIntent().getStringExtra("phone");

        switch (clickType) {
            case 1:
                showPasswordError(currentMessage);
                break;
            case 2:
                showSmsUnlockError(currentMessage);
                break;
            case 3:
                showBankCardRealNameTip();
                break;
            case 4:
                showLoginFailed();
                break;
            case 5:
                showCardPurchaseRealName();
                break;
            default:
                break;
        }
    }

    /**
     * Case 1 shows the passed message with a retry label and a password recovery action.
     */
    private void showPasswordError(String cureentText) {
        titleText.setText("登录失败");
        contentText.setText(cureentText);
        cancelText.setText("重新输入");
        actionText.setText("找回密码");
    }

    /**
     * Case 2 shows the passed message with an SMS unlock action, which opens FKPhoneActivity with
     * the phone extra.
     */
    private void showSmsUnlockError(String cureentText) {
        titleText.setText("登录失败");
        contentText.setText(cureentText);
        cancelText.setText(" 取  消  ");
        actionText.setText("短信解锁");
    }

    /**
     * Case 3 shows a fixed real-name notice for adding a bank card, whose action leads to
     * FKRealNameStepActivity.
     */
    private void showBankCardRealNameTip() {
        titleText.setText("提示！");
        contentText.setText("添加银行卡请您先通过实名认证");
        cancelText.setText("取  消");
        actionText.setText("实名认证");
    }

    /**
     * Case 4 hides only the cancel label; the left layout keeps its listener and still closes the
     * dialog. It reads the currentMessage field instead of taking a parameter.
     */
    private void showLoginFailed() {
        titleText.setText("登录失败");
        contentText.setText(currentMessage);
        cancelText.setVisibility(View.GONE);
        actionText.setText("登  录");
    }

    /**
     * Case 5 uses an empty title with a fixed real-name notice for buying a registered card.
     */
    private void showCardPurchaseRealName() {
        titleText.setText("");
        contentText.setText("购买记名卡请先实名认证");
        cancelText.setText("取  消");
        actionText.setText("实名认证");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_layout:
                finish();
                break;

            case R.id.btn2_layout:
                // Defaults to 0 when absent. intent2 is built on every press but started only for
                // cases 3 and 5.
                int isRegName = getIntent().getIntExtra("isRegName", 0);
                Intent intent2 = new Intent(this, FKRealNameStepActivity.class);
                switch (clickType) {
                    case 1:
                        openActivity(FKPhoneFindActivity.class);
                        finish();
                        break;
                    case 2:
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        openActivity(FKPhoneActivity.class, bundle);
                        finish();
                        break;
                    case 3:
                        intent2.putExtra("isRegName", isRegName);
                        startActivity(intent2);
                        finish();
                        break;
                    case 4:
                        // Saves a logged-out state with an empty response object before the login
                        // screen opens; this case does not finish the dialog.
                        SharedPrefsUtil.saveLoginState(FKDialogActivity.this, new UserLoginResponce(),false);
                        openActivity(FKLoginActivity.class);
                        break;
                    case 5:
                        intent2.putExtra("isRegName", isRegName);
                        startActivity(intent2);
                        finish();
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming back keeps the dialog open until one of its buttons is used.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
