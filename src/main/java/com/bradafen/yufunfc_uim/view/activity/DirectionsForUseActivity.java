package com.bradafen.yufunfc_uim.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.base.BaseActivity;

/**
 * 充值指引: how to top up the transit card. The home screen stores "type" in the "uim"
 * preferences first (1 the phone has NFC, 2 it has not); the guide for that way is shown first.
 */
public class DirectionsForUseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_directions_for_use);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("充值指引");
        int type = getSharedPreferences("uim", Context.MODE_PRIVATE).getInt("type", 0);
        TextView first = (TextView) findViewById(R.id.directions_first);
        TextView second = (TextView) findViewById(R.id.directions_second);
        if (type == 2) {
            first.setText(R.string.uim_directions_bluetooth);
            second.setText(R.string.uim_directions_nfc);
        } else {
            first.setText(R.string.uim_directions_nfc);
            second.setText(R.string.uim_directions_bluetooth);
        }
        goBack(this);
    }
}
