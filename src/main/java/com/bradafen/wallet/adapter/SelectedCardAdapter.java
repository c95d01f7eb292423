/*
 * Lists the chosen card number strings, each row with a delete button that calls the single
 * listener supplied by the caller. The button's tag carries the row position, so that listener can
 * read which row was tapped. setArray then swaps in the updated list and redraws.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;

import java.util.ArrayList;

public class SelectedCardAdapter extends BaseAdapter{
	private View.OnClickListener onClickListener;
	private Context context;
	private ArrayList<String> array;
	
	public SelectedCardAdapter(Context context, ArrayList<String> array, View.OnClickListener onClickListener) {
		super();
		this.context = context;
		this.array = array;
		this.onClickListener = onClickListener;
	}
	

	@Override
	public int getCount() {
		// The list must be non-null, because it is read directly.
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView =  View.inflate(context,  R.layout.f_wallet_item_linepurchase_select_card,null);
			vh.cardNumber = (TextView) convertView.findViewById(R.id.item_card_number_TV);
			vh.deleteButton = convertView.findViewById(R.id.delete_BT);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.cardNumber.setText(array.get(position));
		// The tag and listener are reset on each bind because a reused row may now sit at a
		// different position.
		vh.deleteButton.setTag(position);
		vh.deleteButton.setOnClickListener(onClickListener);
		return convertView;
	}

	class ViewHolder {
		View deleteButton;
		TextView cardNumber;
	}
	
	/**
	 * Replaces the list reference without copying it and redraws.
	 */
	public void setArray(ArrayList<String> array) {
		this.array = array;
		notifyDataSetChanged();
	}
}
