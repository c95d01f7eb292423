/*
 * Lists the card numbers from LinefukaRechargeRspList entries, one text row per entry, with each
 * number masked in the middle and grouped with spaces before display. Rows are reused through a
 * ViewHolder stored as the view tag.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.LinefukaRechargeRspList;
import com.bradafen.wallet.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 福卡列表	
 *
 */
public class CardNumberAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LinefukaRechargeRspList> cardList;
	
	public CardNumberAdapter(Context context, ArrayList<LinefukaRechargeRspList> cardList) {
		super();
		this.context = context;
		this.cardList = cardList;
	}

	@Override
	public int getCount() {
		// Reads the caller's list directly, so that list must not be null.
		return cardList.size();
	}

	@Override
	public Object getItem(int position) {
		return cardList.get(position);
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
			convertView =  View.inflate(context,  R.layout.f_wallet_item_buy_all_card_result, null);
			vh.cardNumber = (TextView) convertView.findViewById(R.id.card_number_TV);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Only a non-null card number updates the row. The number is masked first and then spaced,
		// so the grouping applies to the already-masked string.
		if (cardList.get(position).getCardNo() != null) {
			vh.cardNumber.setText("福卡     "+CommonUtils.formatWithSpaces(CommonUtils.maskMiddle(cardList.get(position).getCardNo())));
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView cardNumber;
	}
}
