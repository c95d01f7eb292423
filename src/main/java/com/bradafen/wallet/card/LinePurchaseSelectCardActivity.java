/*
 * Collects exactly "number" card numbers, typed or scanned, before payment. Typed and scanned
 * input both go through addCard, which validates, deduplicates and caps the list, and each row's
 * delete button removes its entry. The expected count and per-card amount come from the intent,
 * and the total is computed once in onCreate. Pay proceeds only when the list holds the expected
 * count; the count, amounts and cards then go to FKChoosePayTypeActivity in a bundle.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.adapter.SelectedCardAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.utils.MoneyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/*线下购卡录入卡号: the buyer enters (or scans) the numbers of the "number" cards taken at the counter,
  each loaded with "buyBlance" (fen); the list then goes to payment as "LinePurchaseSelectCardActivity".*/
public class LinePurchaseSelectCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult only accepts scanner answers sent back under this request code.
     */
    private static final int REQUEST_SCAN = 1;

    private TextView tvTitle;
    private View returnButton;
    private TextView hintText;
    private EditText cardNoEdit;
    private Button addButton;
    private Button scanButton;
    private ListView cardListView;
    private TextView totalText;
    private Button payButton;
    private SelectedCardAdapter adapter;
    /**
     * Entries are kept as entered, spaces included. The same list object is handed to the adapter
     * again after every change.
     */
    private final ArrayList<String> cards = new ArrayList<String>();

    /**
     * The expected card count, 0 when the extra is missing. At 0, addCard refuses every number.
     */
    private int number;
    /**
     * The per-card amount in fen as a decimal string. It stays "0" when the extra is empty.
     */
    private String buyBalance = "0";
    /**
     * The count times the per-card amount, set in onCreate; for example, 3 cards of 10000 give
     * "30000".
     */
    private String totalBalance = "0";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                mfinish();
                break;
            case R.id.line_select_add_BT:
                addCard(cardNoEdit.getText().toString());
                break;
            case R.id.line_select_scan_BT:
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("qufen", "SDM_Activity");
                startActivityForResult(intent, REQUEST_SCAN);
                break;
            case R.id.line_select_pay_BT:
                // Payment needs exactly number entries. For example, with 3 expected and 2
                // entered, the toast asks for 3 cards.
                if (cards.size() != number) {
                    showToast("请录入" + number + "张卡的卡号");
                    return;
                }
                Bundle bundle = new Bundle();
                // All values travel as strings, the count included; "qufens" names this screen as
                // the sender.
                bundle.putString("qufens", "LinePurchaseSelectCardActivity");
                bundle.putString("number", number + "");
                bundle.putString("buyBlance", buyBalance);
                bundle.putString("totleBlance", totalBalance);
                bundle.putStringArrayList("cards", cards);
                openActivity(FKChoosePayTypeActivity.class, bundle);
                break;
            default:
                // the delete button of a row carries its position as tag
                if (v.getTag() instanceof Integer) {
                    int position = (Integer) v.getTag();
                    // The bounds check ignores a stale tag, such as a tag of 2 after the list has
                    // shrunk to two entries.
                    if (position >= 0 && position < cards.size()) {
                        cards.remove(position);
                        adapter.setArray(cards);
                        updateHint();
                    }
                }
                break;
        }
    }

    /** Card numbers have 16 or 12 digits (typed with or without spaces); each may be added once. */
    private void addCard(String input) {
        // Null input, such as a scan result without text, is treated as empty.
        String cardNo = input == null ? "" : input.trim();
        // Checks use the digits without spaces, but the stored entry keeps the trimmed text. For
        // example, "6222 0000 1111 2222" passes as 16 digits and is stored with its spaces.
        String digits = cardNo.replace(" ", "");
        if (TextUtils.isEmpty(digits)) {
            showToast("卡号不能为空");
        } else if (!digits.matches("\\d+") || (digits.length() != 16 && digits.length() != 12)) {
            showToast("输入的卡号不正确");
        } else if (cards.size() >= number) {
            showToast("最多录入" + number + "张卡");
        } else {
            // Spaces are removed on both sides before comparing, so "1234 5678 9012" matches
            // "123456789012".
            for (String card : cards) {
                if (card.replace(" ", "").equals(digits)) {
                    showToast("该卡号已录入");
                    return;
                }
            }
            cards.add(cardNo);
            adapter.setArray(cards);
            // The box is cleared only on success, so a rejected number stays for editing.
            cardNoEdit.setText("");
            updateHint();
        }
    }

    private void updateHint() {
        // The per-card amount is shown through MoneyUtils.formatAmount from its fen string.
        hintText.setText("已录入" + cards.size() + "/" + number + "张, 每张" + MoneyUtils.formatAmount(buyBalance) + "元");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CaptureActivity in "SDM_Activity" mode answers result code 1 with the text as "sao_bianhao".
        if (requestCode == REQUEST_SCAN && resultCode == 1 && data != null) {
            // Scanned text goes through the same checks and limits as typed text.
            addCard(data.getStringExtra("sao_bianhao"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_activity_line_purchase_select_card);
        tvTitle = (TextView) findViewById(com.bradafen.etcsdk.R.id.tv_title);
        returnButton = findViewById(R.id.btn_return);
        hintText = (TextView) findViewById(R.id.line_select_hint_TV);
        cardNoEdit = (EditText) findViewById(R.id.line_select_cardno_ET);
        addButton = (Button) findViewById(R.id.line_select_add_BT);
        scanButton = (Button) findViewById(R.id.line_select_scan_BT);
        cardListView = (ListView) findViewById(R.id.line_select_card_LV);
        totalText = (TextView) findViewById(R.id.line_select_total_TV);
        payButton = (Button) findViewById(R.id.line_select_pay_BT);

        tvTitle.setText("线下购福卡");
        String numberExtra = getIntent().getStringExtra("number");
        number = TextUtils.isEmpty(numberExtra) ? 0 : Integer.parseInt(numberExtra);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("buyBlance"))) {
            buyBalance = getIntent().getStringExtra("buyBlance");
        }
        // The total is in fen like the per-card amount: count x amount per card.
        totalBalance = new BigDecimal(buyBalance).multiply(new BigDecimal(number)).toPlainString();
        totalText.setText("合计: ￥" + MoneyUtils.formatAmount(totalBalance));

        // The activity is passed as the click listener, so each row's delete button arrives in
        // onClick's default branch.
        adapter = new SelectedCardAdapter(this, cards, this);
        cardListView.setAdapter(adapter);
        updateHint();

        returnButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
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
