/*
 * Shows cells pairing icons[i] with titles[i], both taken from parallel arrays supplied by the
 * caller. The count comes from titles, so icons must be at least as long or getView throws
 * ArrayIndexOutOfBoundsException.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;

public class IconTextAdapter extends BaseAdapter {
	private int[] icons;
	private String[] titles;
	private Context context;
	
	public IconTextAdapter(String[] titles ,int[] icons,Context context){
		super();
		this.icons = icons;
		this.titles=titles;
		this.context=context;
	}
	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns no item, so the position is the only handle on a cell.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView =  View.inflate(context,  R.layout.f_wallet_select_shuidianmei_item, null);
			vh.icon = (ImageView) convertView.findViewById(R.id.item_img);
			vh.text = (TextView) convertView.findViewById(R.id.item_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The icon is set as the background resource, so it stretches to fill the ImageView
		// bounds.
		vh.icon.setBackgroundResource(icons[position]);
		vh.text.setText(titles[position]);
		return convertView;
	}
	class ViewHolder {
		ImageView icon;
		TextView text;
	}
	 
}
