/*
 * Supplies grid cells from a list of items, inflating a cell layout once per new cell and caching
 * its views in a ViewHolder tag so recycled cells skip the lookups. A null list yields zero cells.
 * Each cell shows the item title and uses its icon resource as the image background. getItem
 * returns null and getItemId 0, so click handlers must index their own list.
 */
package com.bradafen.etcsdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.model.GridItem;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GridItem> items;
	private int selectedPosition = -1;// 选中的位置

	public GridAdapter(Context context, ArrayList<GridItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no cell is available for reuse, so a new one is inflated and
		// its views are looked up once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_yfetc_homegrid,
					null);

			holder.icon = (ImageView) convertView.findViewById(R.id.ect_homeimg);
			holder.title = (TextView) convertView.findViewById(R.id.etc_textv);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.etc_homegridbg);
			convertView.setTag(holder);
		} else {
			// A recycled cell already carries its holder, so only the text and icon below are
			// rebound.
			holder = (ViewHolder) convertView.getTag();
		}

		// position stays below getCount(), so items is non-null and the index is in range here.
		holder.title.setText(items.get(position).getTitle());
		
        holder.icon.setBackgroundResource(items.get(position).getIconRes());

		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		RelativeLayout container;
	}

}
