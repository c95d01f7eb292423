/*
 * Shows HomeEntity entries as rows of a local image, a name and a divider line, with the divider
 * hidden on the last row only. The image is not fetched from anywhere: Glide loads an empty
 * string, so what shows is the placeholder set from the entity's getImg value. A null list counts
 * as zero rows, and rows are recycled through a ViewHolder kept in the tag.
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

public class FukaMainAdapter extends BaseAdapter {
	private ArrayList<HomeEntity> list;

	static class ViewHolder {
		ImageView imageView;
		TextView nameText;
		View lineView;
	}

	private Context context;

	public FukaMainAdapter(Context context, ArrayList<HomeEntity> list) {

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

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.f_wallet_fuka_main_item_layout, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.fuka_item_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.fuka_item_tv);
			// The divider id comes from the com.bradafen.etcsdk resources, not from the app's own R.
			holder.lineView = convertView.findViewById(com.bradafen.etcsdk.R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Comparing with list.size() - 1 hides the divider under the final row only. Every other
		// row sets it visible again, which is needed because a recycled former last row would
		// otherwise keep it hidden.
		if (position == list.size() - 1) {
			// placeholder takes a drawable resource id, so getImg must return one; the empty model
			// string leaves that placeholder on screen.
			Glide.with(context).load("")
					.placeholder(list.get(position).getImg())
					.into(holder.imageView);
			holder.nameText.setText(list.get(position).getName());
			holder.lineView.setVisibility(View.GONE);
		} else {
			Glide.with(context).load("")
					.placeholder(list.get(position).getImg())
					.into(holder.imageView);
			holder.nameText.setText(list.get(position).getName());
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
