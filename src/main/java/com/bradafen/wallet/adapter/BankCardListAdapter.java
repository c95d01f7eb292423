/*
 * Fills one list row per bound bank card with the bank icon, name, a masked and formatted card
 * number and a card-type label. getView reuses a recycled row through the BankCardViewHolder kept
 * in the view's tag, and it rewrites every shown field so nothing from the previous card stays on
 * screen. The card list is held by reference, so changes the caller makes to it appear once the
 * list view redraws.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bradafen.wallet.response.entity.PanBankBindItem;
import com.bradafen.wallet.utils.BankCardFormatter;
import com.bradafen.wallet.utils.CommonUtils;

import java.util.ArrayList;

public class BankCardListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<PanBankBindItem> cardInfos;
	public BankCardListAdapter(Context ctx,ArrayList<PanBankBindItem> cardInfos){
		this.context = ctx;
		this.cardInfos = cardInfos;
	}
	@Override
	public int getCount() {
		// A null list is shown as an empty list rather than failing.
		return cardInfos == null?0:cardInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardViewHolder holder = null;
		// Only a fresh row looks up its child views; a recycled row gets them back from the tag
		// set below.
		if(convertView == null){
			holder = new BankCardViewHolder();
			convertView = View.inflate(context, R.layout.f_wallet_phone_bank_listitem, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.bank_itemimg);
			holder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.item_backrela);
			holder.bankNameView = (TextView) convertView.findViewById(R.id.bank_yinhangname);
			holder.cardNoView = (TextView) convertView.findViewById(R.id.bank_yinhangkanum);
			holder.cardTypeView = (TextView) convertView.findViewById(R.id.bank_katype);
			convertView.setTag(holder);
		}else{
			holder = (BankCardViewHolder) convertView.getTag();
		}
		// A missing icon URL still goes through Glide with a null source, so a recycled row drops
		// any pending load and does not keep the previous card's icon.
		if(!TextUtils.isEmpty(cardInfos.get(position).getIconURL()))
			Glide.with(context).load(cardInfos.get(position).getIconURL()).placeholder(0).into(holder.iconView);
		else
			Glide.with(context).load((String) null).placeholder(0).into(holder.iconView);
		holder.bankNameView.setText(cardInfos.get(position).getBankName());
		// Cleared first so a card with no number shows nothing instead of the number this row
		// showed before; the number is masked in the middle before it is formatted for display.
		holder.cardNoView.setText("");
		if(cardInfos.get(position).getCardNo()!=null){
			String cardno = CommonUtils.maskMiddle(cardInfos.get(position).getCardNo());
			holder.cardNoView.setText(BankCardFormatter.formBankCard(cardno));

		}
		// Cleared for the same reason: a null or unrecognised account type leaves the label blank.
		holder.cardTypeView.setText("");
		if (cardInfos.get(position).getAccountType()!=null) {
			// Account type codes: P1 is a savings card, P2 a credit card, P5 a 福卡. Any other code
			// leaves the text empty.
			if(cardInfos.get(position).getAccountType().equals("P1")){
				holder.cardTypeView.setText("储蓄卡");
			}else if(cardInfos.get(position).getAccountType().equals("P2")){
				holder.cardTypeView.setText("信用卡");
			}else if(cardInfos.get(position).getAccountType().equals("P5")){
				holder.cardTypeView.setText("福卡");
			}
		}
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so later binds skip findViewById.
	 */
	static class BankCardViewHolder{
		ImageView iconView;
		LinearLayout backgroundLayout;
		TextView bankNameView;
		TextView cardNoView;
		TextView cardTypeView;
	}
}
