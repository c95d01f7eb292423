package com.platform.yufusoft.yituface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Tells why a liveness check did not pass. The "REASON" extra is 2 for a timed-out check and 0
 * for any other failure. The button closes the page.
 */
public class SampleUnusualResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cytalin_unusual_result);
        int reason = getIntent().getIntExtra("REASON", 0);
        TextView resultText = (TextView) findViewById(R.id.cytalin_unusual_result_text);
        if (reason == 2) {
            resultText.setText("检测超时，请在光线充足处正对屏幕重试");
        } else {
            resultText.setText("活体检测未通过，请按提示完成动作后重试");
        }
        findViewById(R.id.cytalin_unusual_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
