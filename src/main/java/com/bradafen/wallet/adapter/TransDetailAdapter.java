/*
 * Lists card transaction details held in a list that the adapter owns and that starts empty.
 * Callers fill it with addAll and empty it with clear, and each call refreshes the view. Each row
 * shows the merchant name, transaction type, amount with a 元 suffix, and date.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.entity.CardTransDetailCardDetailList;

import java.util.ArrayList;

public class TransDetailAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Created here and never replaced, so callers change the rows only through clear and addAll.
	 */
	private ArrayList<CardTransDetailCardDetailList> list=new ArrayList<>();
	public TransDetailAdapter(Context context){
		this.context=context;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position; the rows are not exposed through getItem.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so ids change after clear or reordering.
		return arg0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder=null;
		if (view==null){
			holder=new ViewHolder();
			view=View.inflate(context, R.layout.f_wallet_activity_fuka_balance_query_list_item, null);
			holder.merchantNameText=(TextView)view.findViewById(R.id.pay_shangjia_name);
			holder.logoImage=(ImageView)view.findViewById(R.id.pay_shangjia_logo);
			holder.merchantNameText1=(TextView)view.findViewById(R.id.pay_shangjia_name1);
			holder.typeText=(TextView)view.findViewById(R.id.pay_type_TV);
			holder.balanceText=(TextView)view.findViewById(R.id.blance_TV);
			holder.transactionText=(TextView)view.findViewById(R.id.transaction_TV);
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		
		CardTransDetailCardDetailList cardTransDetailCardDetailList=list.get(i);
		holder.merchantNameText1.setText(cardTransDetailCardDetailList.getMerchantName());
		holder.typeText.setText(cardTransDetailCardDetailList.getTransType());
		// The amount is appended as returned, with no rounding or formatting.
		holder.balanceText.setText(cardTransDetailCardDetailList.getAmount()+"元");
		holder.transactionText.setText(cardTransDetailCardDetailList.getTransDate());
		return view;
	}
	
	private class ViewHolder{
		TextView merchantNameText;
		ImageView logoImage;
		TextView merchantNameText1;
		TextView typeText;
		TextView balanceText;
		TextView transactionText;
	}
	
	public void clear() {
		list.clear();
		// The refresh is needed so the list view drops rows that no longer exist.
		notifyDataSetChanged();
	}
	
	public void addAll(ArrayList<CardTransDetailCardDetailList> list){
		// A null argument is ignored and no refresh happens. Elements are appended after the
		// existing rows, so call clear first to replace the contents; only the elements are kept,
		// not the caller's list.
		if (list!=null){
			for (CardTransDetailCardDetailList cardTransDetailCardDetailList:list){
				this.list.add(cardTransDetailCardDetailList);
			}
			notifyDataSetChanged();
		}
	}
}
