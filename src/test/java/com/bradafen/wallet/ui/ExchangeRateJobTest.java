/*
 * Checks the exchange-rate screen FKHuiLvActivity, which converts an RMB amount typed in et_input2
 * into the chosen currency and writes the result into et_input1, using two decimals. After the
 * server's rates load, the 71 typed at 7.10 gives 10.00. Choosing 欧元 from the list dialog clears
 * the result, and 77 then gives 10.00, which puts the rate at 7.70.
 */
package com.bradafen.wallet.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.WalletServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRateJobTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void anAmountConvertsAtTheRateOfTheChosenCurrency() {
        WalletServer.start();
        Activity rates = host.start(new Intent(RuntimeEnvironment.getApplication(), FKHuiLvActivity.class));
        // Waits up to 10 seconds for a currency name, which shows that the rates have arrived.
        host.await(() -> ((TextView) rates.findViewById(R.id.tv1)).getText().length() > 0, 10000);
        TextView result = rates.findViewById(R.id.et_input1);
        EditText rmb = rates.findViewById(R.id.et_input2);
        // the first currency is chosen at once: 美元 at 7.10
        assertEquals("美元", ((TextView) rates.findViewById(R.id.tv1)).getText().toString());
        rmb.setText("71");
        assertEquals("10.00", result.getText().toString());

        // 欧元 from the currency list
        rates.findViewById(R.id.linear1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView currencies = dialog.findViewById(com.bradafen.purchase.R.id.listview);
        // Position 1 in the dialog's list is 欧元.
        currencies.performItemClick(null, 1, 1);
        assertEquals("欧元", ((TextView) rates.findViewById(R.id.tv1)).getText().toString());
        assertEquals("", result.getText().toString());
        rmb.setText("77");
        assertEquals("10.00", result.getText().toString());

        // no rate, no result
        ((EditText) rates.findViewById(R.id.show_jishi)).setText("0");
        // With the rate field set to 0, no result is written.
        rmb.setText("10");
        assertEquals("", result.getText().toString());
    }
}
