/*
 * Shows the card-reading help screen: it reuses the shared title bar, shows only the help title,
 * and closes itself when the return icon is tapped.
 */
package com.bradafen.etcsdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.utils.BaseActivity;

public class YufuetcHelpActivity extends BaseActivity {

    private ImageView returnButton;
    private TextView rightTitle;
    private TextView serviceTitle;
    private TextView helpTitle;

    /**
     * 设置按钮监听事件
     */
    public void setListeners() {
        returnButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yufuetc_help);
        returnButton= (ImageView) findViewById(R.id.etc_btn_return);
        rightTitle= (TextView) findViewById(R.id.etc_title_right_tv);
        serviceTitle= (TextView) findViewById(R.id.etcservice_title);
        helpTitle= (TextView) findViewById(R.id.readcardhelp_title);
        // The title bar layout is shared with other screens, so the right text and the generic
        // service title are hidden and only the help title is shown.
        rightTitle.setVisibility(View.GONE);
        serviceTitle.setVisibility(View.GONE);
        helpTitle.setVisibility(View.VISIBLE);

        setListeners();

    }
}
