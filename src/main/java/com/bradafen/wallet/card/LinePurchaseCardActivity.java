/*
 * Lets the user enter the number of cards for an offline purchase. A positive whole number is
 * forwarded, together with the "buyBlance" extra this screen received, to
 * LinePurchaseSelectCardActivity, and this screen then closes. Empty or non-positive input only
 * shows a toast.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;

/*线下购卡输入卡的数量*/
public class LinePurchaseCardActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;                   //标题
    private View returnButton;                  //返回按钮
    private Button purchaseButton;               //购卡
    private EditText cardNumberEdit;                     //输入卡的数量
    /**
     * Replaced in onCreate by the "buyBlance" intent extra, so the "0" default holds only until
     * then.
     */
    private String buyBalance = "0";

    private void bindListeners() {
        returnButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
            case R.id.line_purchase_card_BT:
                // The input is trimmed first, so "  3 " becomes "3" and is sent on as "number" =
                // "3". Text that Integer.parseInt rejects, such as a value beyond int range,
                // throws here because nothing catches it.
                String stringNumber = cardNumberEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(stringNumber)) {
                    int number = Integer.parseInt(stringNumber);
                    if (number > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("number", number + "");
                        bundle.putString("buyBlance", buyBalance);
                        openActivity(LinePurchaseSelectCardActivity.class, bundle);
                        // This screen closes after opening the next one, so going back from that
                        // screen does not return here.
                        mfinish();
                    } else {
                        showToast("购卡数量必须大于0");
                    }
                } else {
                    showToast("卡数量不能为空");
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_activity_line_purchase_card);
        tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        returnButton = findViewById(R.id.btn_return);
        purchaseButton = (Button) findViewById(R.id.line_purchase_card_BT);
        cardNumberEdit = (EditText) findViewById(R.id.cardNum_ET);

        tvTitle.setText("线下购福卡");
        // Read after the views are bound and passed on unchanged as "buyBlance" when the purchase
        // button is pressed.
        buyBalance = getIntent().getStringExtra("buyBlance");
        bindListeners();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the screen through mfinish, the same as the return
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
