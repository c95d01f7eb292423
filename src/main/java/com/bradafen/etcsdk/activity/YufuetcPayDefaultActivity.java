/*
 * Shows the payment-failed screen. The return icon, the confirm button and the device back key all
 * open EtcHomeMainActivity with the stored phone number and close this screen, so the user is
 * always sent back to the home page.
 */
package com.bradafen.etcsdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.utils.BaseActivity;

public class YufuetcPayDefaultActivity extends BaseActivity implements View.OnClickListener {
    private ImageView returnButton;
    private TextView serviceTitle;
    private TextView rightTitle;
    private Button confirmButton;
    private String phone;

    /**
     * 初始化View
     */
    private void initViews5() {
        SharedPreferences sp = getSharedPreferences("sptest", MODE_PRIVATE);
        // The phone number is read from the "sptest" preferences, with an empty string as the
        // fallback, so that it can be passed back to the home screen.
        phone = sp.getString("phone","");
        returnButton = (ImageView) findViewById(R.id.etc_btn_return);
        serviceTitle = (TextView) findViewById(R.id.etcservice_title);
        rightTitle = (TextView) findViewById(R.id.etc_title_right_tv);
        confirmButton = (Button) findViewById(R.id.confirm);
        serviceTitle.setText("支付失败");
        rightTitle.setVisibility(View.GONE);
        returnButton.setOnClickListener(YufuetcPayDefaultActivity.this);
        confirmButton.setOnClickListener(YufuetcPayDefaultActivity.this);

    }

    /**
     * 响应按钮监听
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons take the same path, so there is no separate cancel or retry action.
        if (id == R.id.etc_btn_return || id == R.id.confirm) {//返回
            Intent intent=new Intent(this,EtcHomeMainActivity.class);
            intent.putExtra("phone",phone);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yufuetc_paydefault);
        initViews5();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // This gives the back key the same path as the return and confirm buttons.
            Intent intent=new Intent(this,EtcHomeMainActivity.class);
            intent.putExtra("phone",phone);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
