/*
 * Shows HomeEntity entries as rows of an image and a name, with rows recycled through a ViewHolder
 * in the view tag. Glide gets an empty model string on every bind, which also replaces any request
 * left on a recycled ImageView; a null list counts as zero rows.
 */
package com.bradafen.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bratenix.platform.merchant.entity.HomeEntity;

import java.util.ArrayList;

public class FukaMainSecondAdapter extends BaseAdapter {
	private ArrayList<HomeEntity> list;

	static class ViewHolder {
		ImageView imageView;
		TextView nameText;
	}

	private Context context;

	public FukaMainSecondAdapter(Context context, ArrayList<HomeEntity> list) {

		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Views are looked up only when a row is inflated; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.f_wallet_fuka_main_item2_layout, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.fuka_main_item_img2);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.fuka_main_item_tv2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row image is taken from the entity's getImg value passed to placeholder.
		Glide.with(context).load("")
				.placeholder(list.get(position).getImg())
				.into(holder.imageView);
		// The name is set on each bind so a recycled row never shows the entry it last held.
		holder.nameText.setText(list.get(position).getName());
		return convertView;
	}

}
