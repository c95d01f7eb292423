/*
 * Shows a grid of merchant entries and opens a listing screen for the tapped one. onCreateView
 * inflates the layout, injects the annotated grid view and keeps the host as FKMainActivity. It
 * then calls loadMerchants, which fills arrayList from MerChantSoapUtils.getList2 and attaches the
 * adapter, with this fragment as the click listener. onItemClick reads that same arrayList, so the
 * list must be loaded before any tap can arrive.
 */
package com.bradafen.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.adapter.HomeGridAdapter;
import com.bradafen.wallet.ui.FKCommerciallisting;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.baselib.view.MyGridView;
import com.bratenix.platform.merchant.entity.HomeEntity;
import com.bratenix.platform.merchant.utils.MerChantSoapUtils;

import java.util.ArrayList;

/**
 * 商家标签右侧
 */

public class MerchantFragmentRight extends Fragment implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.gridviews)
    private MyGridView gridView;
    private View view;
    private HomeGridAdapter adapter;

    private FKMainActivity mainActivity;

    /**
     * Replaced as a whole in loadMerchants; the adapter and onItemClick both use the replacing
     * list, not this empty one.
     */
    ArrayList<HomeEntity> arrayList = new ArrayList<>();

    private Intent intent;

    private void  loadMerchants(){
        arrayList = MerChantSoapUtils.getList2();
        adapter = new HomeGridAdapter(getActivity(), arrayList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_wallet_fragment1_layout, container, false);
        // Must run before loadMerchants, because gridView stays null until injection binds it.
        ViewUtils.inject(this, view);
        // The cast fails if another activity hosts the fragment; onItemClick needs mainActivity
        // for the network check and for mfinish.
        mainActivity = (FKMainActivity) getActivity();

        loadMerchants();
        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mainActivity.isNetworkConnected(mainActivity)) {
            intent = new Intent(getActivity(), FKCommerciallisting.class);
            // Only positions 0 to 5 open the listing; a tap on any later cell does nothing, even
            // when online.
            if (position <= 5) {
                intent.putExtra("homeItem", arrayList.get(position));
                intent.putExtra("homeList", arrayList);
                intent.putExtra("FKCommerciallisting", true);
                startActivity(intent);
                // The main activity is closed through mfinish only after the listing has been
                // started.
                mainActivity.mfinish();
            }
        } else {
            // When offline, the tap only shows this toast and starts nothing.
            Toast.makeText(mainActivity, "无法获取当前位置,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
