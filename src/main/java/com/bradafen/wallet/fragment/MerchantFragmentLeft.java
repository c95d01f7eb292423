/*
 * Shows a grid of merchant categories taken from MerChantSoapUtils.getList1 and, on a tap, opens
 * the commercial listing for that category. The same list backs the adapter and is sent whole with
 * the tapped item. After launching, the host activity is finished, and with no network a tap only
 * shows a toast.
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

public class MerchantFragmentLeft extends Fragment implements AdapterView.OnItemClickListener {
	private View view;
	
	@ViewInject(R.id.gridviews)
	private MyGridView gridView;
	private HomeGridAdapter adapter;
	private FKMainActivity activity;
	/**
	 * Replaced in initMerchantGrid; onItemClick indexes it by position, so it must stay the list
	 * the adapter was given.
	 */
	ArrayList<HomeEntity> arrayList = new ArrayList<HomeEntity>();
	private Intent intent;
	
	private void initMerchantGrid() {
		arrayList = MerChantSoapUtils.getList1();
		adapter = new HomeGridAdapter(getActivity(), arrayList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.f_wallet_fragment1_layout, container, false);
		ViewUtils.inject(this,view);
		activity = (FKMainActivity) getActivity();
		initMerchantGrid();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Navigation needs a network connection; without one the user gets a toast and stays on
		// this screen.
		if (activity.isNetworkConnected(activity)) {
			intent = new Intent(getActivity(), FKCommerciallisting.class);
			intent.putExtra("homeItem", arrayList.get(position));
			// Sends the whole category list along with the tapped item, so the listing screen gets
			// both.
			intent.putExtra("homeList", arrayList);
			intent.putExtra("FKCommerciallisting", true);
			startActivity(intent);
			activity.mfinish();
		}else {
			Toast.makeText(activity, "无法获取当前位置,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

}
