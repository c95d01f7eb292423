/*
 * Shows a payment-success screen and, two seconds later, moves on to YufuetcRechargeBabyReadCard.
 * It passes that screen the order values that YufuetcOrderActivity saved in the "sptest"
 * preferences. The return icon and the back key instead go to EtcHomeMainActivity with the phone
 * number.
 */
package com.bradafen.etcsdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.utils.BaseActivity;

public class YufuetcPaySuccess extends BaseActivity {

    private ImageView returnButton;
    private TextView serviceTitle;
    private TextView rightTitle;
    private String phone , etcOrderId, amount, devAddr;

    private void initViews6(){
        returnButton= (ImageView) findViewById(R.id.etc_btn_return);
        serviceTitle= (TextView) findViewById(R.id.etcservice_title);
        rightTitle= (TextView) findViewById(R.id.etc_title_right_tv);
        SharedPreferences sp = getSharedPreferences("sptest", MODE_PRIVATE);
        // Each value defaults to null when the order screen never saved it, and a null value is
        // then passed on as-is in the intent extras.
        phone = sp.getString("phone",null);
        etcOrderId = sp.getString("etcOrderId",null);
        amount = sp.getString("amt",null);
        devAddr = sp.getString("mSelectedDevAddr",null);
        serviceTitle.setText("支付成功");
        rightTitle.setVisibility(View.GONE);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(YufuetcPaySuccess.this,EtcHomeMainActivity.class);
                intent.putExtra("phone",phone);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yufuetc_paysuccess);
        initViews6();
        // The delayed task runs on the handler of the thread that created it. It opens the
        // card-reading screen with the saved phone, order id, amount in fen and device address,
        // sets style "1", and then closes this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(YufuetcPaySuccess.this, YufuetcRechargeBabyReadCard.class);
                intent.putExtra("types", "支付成功");
                intent.putExtra("phone", phone);
                intent.putExtra("etcOrderId", etcOrderId);
                intent.putExtra("amt", amount);
                intent.putExtra("style", "1");
                intent.putExtra("mSelectedDevAddr", devAddr);
                startActivity(intent);
                finish();

            }
        },2000);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes to the home screen with the phone number and closes this one.
            Intent intent=new Intent(this,EtcHomeMainActivity.class);
            intent.putExtra("phone",phone);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
