/*
 * Lists CustomerServiceTel entries. Each row shows the name as its title, a phone line prefixed
 * 电话： (phone), and an address line prefixed 地址： (address) in a StartCustomTextView. getItem
 * returns the entry itself and getItemId its position.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.entity.CustomerServiceTel;
import com.bradafen.baselib.view.StartCustomTextView;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceAdapter extends BaseAdapter {
	Context context;
	/**
	 * Stored by reference from the constructor; later changes to the list appear only after
	 * notifyDataSetChanged is called on this adapter.
	 */
	private List<CustomerServiceTel> customerServiceTels;

	static class ViewHolder {
		TextView titleText;
		TextView phoneText;
		StartCustomTextView detailText;
	}

	public CustomerServiceAdapter(Context context, ArrayList<CustomerServiceTel> tels) {
		super();
		this.context = context;
		this.customerServiceTels = tels;
	}

	@Override
	public int getCount() {
		return customerServiceTels.size();
	}

	@Override
	public Object getItem(int position) {
		return customerServiceTels.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Row views are found once on inflation and kept in the tag; every text is set on each
		// call so recycled rows show the current entry.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.f_wallet_item_pay_fuka_place,null);
			holder.titleText =convertView.findViewById(R.id.pay_item_title_TV);
			holder.phoneText = convertView.findViewById(R.id.pay_item_phone_TV);
			holder.detailText = convertView.findViewById(R.id.pay_item_detailed_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleText.setText(customerServiceTels.get(position).getName());
		// A null phone or address prints as the word null after the prefix, by Java string
		// concatenation.
		holder.phoneText.setText("电话："+customerServiceTels.get(position).getPhone());
		holder.detailText.setText("地址："+customerServiceTels.get(position).getAddress());
		return convertView;
	}
}
