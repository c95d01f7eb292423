/*
 * Shows a list of city names, one text row each, read straight from the list passed in.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> cityList;

	public CityAdapter(Context context, ArrayList<String> cityList) {
		this.context = context;
		this.cityList = cityList;
	}

	@Override
	public int getCount() {
		// The list must be non-null; there is no null check here.
		return cityList.size();
	}

	@Override
	public Object getItem(int i) {

		// Always returns null; callers read the row value from getCityList() by position.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_city_layout, null);
			holder.cityText = (TextView) view.findViewById(R.id.city_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.cityText.setText(cityList.get(i));
		return view;
	}

	/**
	 * Returns the same list the adapter displays, so changes made to it appear after
	 * notifyDataSetChanged.
	 */
	public ArrayList<String> getCityList() {
		return cityList;
	}

	static class ViewHolder {
		TextView cityText;

	}
}
