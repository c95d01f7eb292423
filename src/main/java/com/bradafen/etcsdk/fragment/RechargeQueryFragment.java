/*
 * Opens the recharge records screen for the chosen card, forwarding this tab's path argument along
 * with the card number.
 */
package com.bradafen.etcsdk.fragment;

import android.content.Intent;

import com.bradafen.etcsdk.activity.YufuetcRechargeSelect;

/**
 * 充值查询 tab: the chosen card's recharge records.
 */
public class RechargeQueryFragment extends CardQueryFragment {

    @Override
    protected void openQuery(String etcCardNo) {
        Intent intent = new Intent(getActivity(), YufuetcRechargeSelect.class);
        intent.putExtra("path", path);
        intent.putExtra("etcCardNo", etcCardNo);
        startActivity(intent);
    }
}
