/*
 * Error screen driven by two static AppConfig fields: sessionToken holds a result code and userId
 * holds the message text shown. refreshContent picks the text and button label from them at
 * creation. The button's click branches on the same code, either broadcasting and closing every
 * activity, or closing this screen (for some codes also EnterpriseGoukaXinXiActivity.instance) and
 * clearing both fields. Back is swallowed, so the button is the only way out.
 */
package com.bradafen.baselib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bradafen.baselib.util.ActivityManager;
import com.bradafen.baselib.util.AppConfig;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.purchase.R;
import com.bradafen.purchase.activity.EnterpriseGoukaXinXiActivity;

/**
 * @ClassName: FCErrorDialogActivity
 * @PackagePath: com.bradafen.baselib.base
 */

public class FCErrorDialogActivity extends BaseActivity implements android.view.View.OnClickListener {

    public TextView confirmButton;

    public TextView contentText;

    @Override
    public void onClick(View param) {
        if (param.getId() == R.id.tv_cancle2) {
            // Codes 5011014 and 5012019 broadcast code 1 on the purchase receiver action and
            // finish every activity; this path leaves sessionToken and userId unchanged.
            if (AppConfig.sessionToken.equals("5011014")) {
                Intent intent = new Intent("com.bradafen.purchase.receiver");
                intent.putExtra("code", 1);
                sendBroadcast(intent);
                ActivityManager.finishAll();
            } else if (AppConfig.sessionToken.equals("5012019")) {
                Intent intent = new Intent("com.bradafen.purchase.receiver");
                intent.putExtra("code", 1);
                sendBroadcast(intent);
                ActivityManager.finishAll();
            } else if (AppConfig.sessionToken.equals("0009993")) {
                // Requires EnterpriseGoukaXinXiActivity.instance to be set, since it is finished
                // directly.
                mfinish();
                EnterpriseGoukaXinXiActivity.instance.finish();
                AppConfig.sessionToken = "";
                AppConfig.userId = "";
            } else if (AppConfig.sessionToken.equals("0009999")) {
                mfinish();
                EnterpriseGoukaXinXiActivity.instance.finish();

                AppConfig.sessionToken = "";
                AppConfig.userId = "";
            } else if (AppConfig.sessionToken.equals("0009994")) {
                mfinish();
                AppConfig.sessionToken = "";
                AppConfig.userId = "";
            } else {
                mfinish();
                AppConfig.sessionToken = "";
                AppConfig.userId = "";
            }
        }

    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // The layout and views are looked up by resource name at runtime.
        setContentView(ResourceUtils.getLayoutId(this, "f_wallet_error_dialog_layout"));
        contentText = (TextView) findViewById(ResourceUtils.getViewId(this, "content2"));
        confirmButton = (TextView) findViewById(ResourceUtils.getViewId(this, "tv_cancle2"));
        confirmButton.setOnClickListener(this);
        refreshContent();
    }

    private void refreshContent() {
        // A null or empty message falls back to a fixed text.
        if (AppConfig.userId == null || AppConfig.userId.length() == 0) {
            contentText.setText("网络不稳定，请稍后再试");
        } else {
            // A message containing this text is replaced by a fixed shorter one; any other message
            // is shown as is.
            if (AppConfig.userId.contains("销售系统出单失败-付款方式与配送方式不一致")) {
                contentText.setText("快递寄送不支持支票汇款和货到付款");
            } else {
                contentText.setText(AppConfig.userId);
            }
        }
        // Button label chosen by code: one label for 0009999, another for 0009991–0009994, a
        // default for the rest.
        if (AppConfig.sessionToken.equals("0009999")) {
            confirmButton.setText("知道了");
        } else if (AppConfig.sessionToken.equals("0009991") || AppConfig.sessionToken.equals("0009992")
                || AppConfig.sessionToken.equals("0009993") || AppConfig.sessionToken.equals("0009994")) {
            confirmButton.setText("确  定");
        } else {
            confirmButton.setText("取  消");
        }
        // Runs after both earlier blocks, so for 5011014 and 5012019 it overrides the label and
        // shows userId raw, skipping the fallback and the substitution.
        if (AppConfig.sessionToken.equals("5011014")) {
            contentText.setText(AppConfig.userId);
            confirmButton.setText("登  录");
        } else if (AppConfig.sessionToken.equals("5012019")) {
            contentText.setText(AppConfig.userId);
            confirmButton.setText("登  录");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the dialog open until the button is pressed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
