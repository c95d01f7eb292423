package com.bradafen.etcsdk.fragment;

import com.bradafen.etcsdk.utils.ActivityUtils;

/**
 * 出行查询 tab: the chosen card's trips.
 */
public class TripQueryFragment extends CardQueryFragment {

    @Override
    protected void openQuery(String etcCardNo) {
        ActivityUtils.nextTravelInquireFunction(getActivity(), etcCardNo);
    }
}
