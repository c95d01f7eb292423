package com.bradafen.etcsdk.fragment;

import com.bradafen.etcsdk.utils.ActivityUtils;

/**
 * 充值查询 tab: the chosen card's recharge records.
 */
public class RechargeQueryFragment extends CardQueryFragment {

    @Override
    protected void openQuery(String etcCardNo) {
        ActivityUtils.nextRechargeInquireFunction(getActivity(), path, etcCardNo);
    }
}
