/*
 * Lists payment cards; each row shows a masked card number, the balance converted from its stored
 * string, and an icon picked by the card type given at construction. getItem and getItemId return
 * only fixed values, so callers must look up cards in their own list by position.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.entity.FuKa;
import com.bradafen.wallet.utils.MoneyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CardBalanceAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FuKa> cardList;
	/**
	 * 0 selects the stk_xicon icon and any other value selects dzk_xicon; the row background is
	 * the same in both cases.
	 */
	private int cardType;
	private DecimalFormat decimalFormat;
	double balance;

	public CardBalanceAdapter(Context context, ArrayList<FuKa> cardList,
			int cardType) {
		this.context = context;
		this.cardList = cardList;
		this.cardType = cardType;
		decimalFormat = new DecimalFormat("0.00");
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list.
		return cardList != null ? cardList.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context,
					R.layout.f_wallet_paymentcardlist_item, null);
			holder.cardNumText = (TextView) view.findViewById(R.id.pay_cardnum);
			holder.payCardLayout = (LinearLayout) view
					.findViewById(R.id.paycard_linearz);
			holder.balanceText = (TextView) view
					.findViewById(R.id.cardlistada_yuetv);
			holder.cardImage = (ImageView) view.findViewById(R.id.car_img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (cardType == 0) {// 食堂卡背景图片
			holder.payCardLayout.setBackgroundResource(R.drawable.drawable_paycard_item_selector);
			holder.cardImage.setBackgroundResource(R.drawable.stk_xicon);
		} else {
			holder.payCardLayout.setBackgroundResource(R.drawable.drawable_paycard_item_selector);
			holder.cardImage.setBackgroundResource(R.drawable.dzk_xicon);
		}
		if (cardList.get(i).getCardNo() != null) {
			String s1 = cardList.get(i).getCardNo();
			// Keeps the last four characters, so a card number must be at least four characters
			// long; for example "1234567890" is shown as "****   7890".
			String sk = s1.substring(s1.length() - 4, s1.length());
			holder.cardNumText.setText("****   " + sk);
		}

		if (cardList.get(i).getBalance() != null) {
			// The balance string is in hundredths: for example "12345" becomes 123.45 before it is
			// passed to MoneyUtils.format. A non-numeric string makes parseDouble throw
			// NumberFormatException.
			balance = Double.parseDouble(cardList.get(i).getBalance()) / 100;
			holder.balanceText.setText("余额："+ "¥ "
					+ MoneyUtils.format(Double.parseDouble(cardList.get(i)
							.getBalance()) / 100));
		}

		return view;
	}

	static class ViewHolder {
		TextView cardNumText;
		LinearLayout payCardLayout;
		TextView balanceText;
		ImageView cardImage;
	}

}
