/*
 * Lists payable bills from PaymentQueryRsp entries, with a radio button on each row so that one
 * bill is selected at a time. Checked state lives in checkedMap, keyed by the row position as a
 * string, and selectedPosition records the last tapped row. Each getView call reads the map to set
 * its button, and a tap rewrites the map and asks the list to redraw.
 */
package com.bradafen.wallet.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.PaymentQueryRsp;
import com.bradafen.wallet.utils.MoneyUtils;

import java.util.HashMap;
import java.util.List;

public class PaymentSelectAdapter extends BaseAdapter {
	Activity activity;
	List<PaymentQueryRsp> lifeDetailQueryRsp;
	/**
	 * Every position that has been bound gets an entry here, which lets the click handler reset
	 * all of them to false before it marks the tapped one.
	 */
	HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
	int selectedPosition = -1;//类下面开全局变量，表示默认一个都没选中
	
	public PaymentSelectAdapter(Activity activity,
								List<PaymentQueryRsp> lifeDetailQueryRsp) {
		this.activity = activity;
		this.lifeDetailQueryRsp = lifeDetailQueryRsp;
	}
	
	public void setSelectedPosition(int position) {
        selectedPosition = position;
	}
	
	public int getSelectedPosition() {
        return selectedPosition;
	}
	

	@Override
	public int getCount() {
		return lifeDetailQueryRsp == null ? 0 : lifeDetailQueryRsp.size();
	}

	@Override
	public Object getItem(int position) {
		return lifeDetailQueryRsp.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(activity, R.layout.f_wallet_shuidianmei_successitem,null);
			vh.bill = (TextView) convertView.findViewById(R.id.zhangdantv);
			vh.money = (TextView) convertView.findViewById(R.id.succ_item_money);
			vh.date = (TextView) convertView.findViewById(R.id.succ_item_date);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The radio button is looked up on each bind instead of being cached with the other views.
		// Its click listener is replaced each time so that it captures the current position.
		vh.radioButton = (RadioButton) convertView.findViewById(R.id.select_zdmoney);
		final RadioButton radioButton = vh.radioButton;
		vh.radioButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for (String key : checkedMap.keySet()) {
                    checkedMap.put(key, false);
                }
                // Example: with rows 0 to 2 bound and row 2 tapped, the map becomes {"0": false,
                // "1": false, "2": true} and selectedPosition becomes 2.
                checkedMap.put(String.valueOf(position), radioButton.isChecked());
                notifyDataSetChanged();
                setSelectedPosition(position);
			}
		});
		boolean res = false;
        if (checkedMap.get(String.valueOf(position)) == null
                || checkedMap.get(String.valueOf(position)) == false) {
            res = false;
            checkedMap.put(String.valueOf(position), false);
        } else
            res = true;
        // setChecked does not fire the OnClickListener, so restoring the state here does not run
        // the selection logic again.
        vh.radioButton.setChecked(res);
		// Labels count from 1, so position 0 shows as "账单  1".
		vh.bill.setText("账单  " + (position+1));
		if (lifeDetailQueryRsp.get(position).getPayAmount() != null) {
			String string = lifeDetailQueryRsp.get(position).getPayAmount().toString();
			vh.money.setText(MoneyUtils.formatAmount(string));
		} else {
			vh.money.setText("");
		}
		if (lifeDetailQueryRsp.get(position).getChargeStartDate() != null) {
			vh.date.setText(lifeDetailQueryRsp.get(position).getChargeStartDate());
		} else {
			vh.date.setText("");
		}
		return convertView;
	}
	static class ViewHolder {
		TextView bill;
		TextView money;
		TextView date;
		RadioButton radioButton ;
	}
}
