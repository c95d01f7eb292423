/*
 * Adapter that shows each string of the list as one centred text cell in a grid. Cells are built
 * in code rather than from a layout, and recycled views are reused with only their text replaced.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One centred text cell per name, for the merchant-type filter grid of FKCommerciallisting.
 */
public class GridAdapter extends BaseAdapter {
	private final List<String> names;
	private final Context context;

	public GridAdapter(List<String> names, Context context) {
		this.names = names;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reads as zero cells, so the grid asks getItem and getView for no position.
		return names == null ? 0 : names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view is cast to TextView. Only a newly created one gets 10dp padding,
		// centring, 14sp text and full-width layout params.
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					context.getResources().getDisplayMetrics());
			text.setPadding(pad, pad, pad, pad);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		text.setText(names.get(position));
		return text;
	}
}
