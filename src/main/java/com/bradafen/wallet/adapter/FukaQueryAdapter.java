/*
 * Lists card numbers from a list of FuKa entries, one text row each.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.entity.FuKa;

import java.util.List;

/**
 * 卡号查询列表适配器
 */
public class FukaQueryAdapter extends BaseAdapter{
	private Context context;
	private List<FuKa> list;
	
	public FukaQueryAdapter(Context context,List<FuKa> list){
		this.context=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position boxed as an Integer, not the FuKa; callers that need the card must
		// read it from their own list.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		ViewHolder holder=null;
		if (view==null){
			holder=new ViewHolder();
			view=View.inflate(context, R.layout.f_wallet_activity_fuka_history_query_card, null);
			holder.cardNoText=(TextView)view.findViewById(R.id.card_TV);
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}

		holder.cardNoText.setText(list.get(arg0).getCardNo());
		
		return view;
	}
	
	static class ViewHolder{
		TextView cardNoText;
	}

}
