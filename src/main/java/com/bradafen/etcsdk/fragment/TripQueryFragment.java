/*
 * Opens the trip records screen for the chosen card. Unlike the recharge tab, it sends only the
 * card number and not path.
 */
package com.bradafen.etcsdk.fragment;

import android.content.Intent;

import com.bradafen.etcsdk.activity.YufuetcGoOutSelect;

/**
 * 出行查询 tab: the chosen card's trips.
 */
public class TripQueryFragment extends CardQueryFragment {

    @Override
    protected void openQuery(String etcCardNo) {
        Intent intent = new Intent(getActivity(), YufuetcGoOutSelect.class);
        intent.putExtra("etcCardNo", etcCardNo);
        startActivity(intent);
    }
}
