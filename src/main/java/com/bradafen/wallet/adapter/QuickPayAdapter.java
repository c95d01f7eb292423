/*
 * Lists LifeDetailQueryRsp entries, showing each one's corpName and chargeKey with an icon chosen
 * from the adapter-wide chargeType. A null list counts as empty. setLifeDetailQueryRsp swaps in a
 * new list and redraws. Rows are reused through a ViewHolder stored in the view tag.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.LifeDetailQueryRsp;

import java.util.List;

public class QuickPayAdapter extends BaseAdapter {
	
	private Context context;
	private List<LifeDetailQueryRsp> lifeDetailQueryRsp;
	/**
	 * Must be non-null, because getView calls equals on it for every row.
	 */
	private String chargeType;
	
	public QuickPayAdapter(Context context, 
			List<LifeDetailQueryRsp> lifeDetailQueryRsp,String chargeType){
		super();
		this.context = context;
		this.lifeDetailQueryRsp=lifeDetailQueryRsp;
		this.chargeType=chargeType;
	}
	@Override
	public int getCount() {
		return lifeDetailQueryRsp==null?0:lifeDetailQueryRsp.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Neither an item nor an id is exposed; the list index is the only reference to a row.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView =  View.inflate(context,  R.layout.f_wallet_shuidianmei_kuaisuitem, null);
			vh.corpName = (TextView) convertView.findViewById(R.id.gongsittv);
			vh.chargeKey = (TextView) convertView.findViewById(R.id.bianhaottv);
			vh.icon = (ImageView) convertView.findViewById(R.id.kuaisuitem_icon);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if(lifeDetailQueryRsp.get(position).getCorpName()!=null){
			vh.corpName.setText(lifeDetailQueryRsp.get(position).getCorpName());
		}
		if(lifeDetailQueryRsp.get(position).getChargeKey()!=null){
			vh.chargeKey.setText(lifeDetailQueryRsp.get(position).getChargeKey());
			
		}
		// "WC" and "EC" each select their own drawable, and any other value falls through to
		// tianran_icon.
		if(chargeType.equals("WC")){
			vh.icon.setBackgroundResource(R.drawable.shui_icon);
		}else if(chargeType.equals("EC")){
			vh.icon.setBackgroundResource(R.drawable.dian_icon);
		}else{
			vh.icon.setBackgroundResource(R.drawable.tianran_icon);
		}
		return convertView;
	}
	static class ViewHolder{
		ImageView icon;
		TextView corpName;
		TextView chargeKey;
	}
	/**
	 * Replaces the backing list and redraws. Passing null empties the view, because getCount
	 * treats null as zero.
	 */
	public void setLifeDetailQueryRsp(List<LifeDetailQueryRsp> lifeDetailQueryRsp) {
		this.lifeDetailQueryRsp = lifeDetailQueryRsp;
		notifyDataSetChanged();
	}
}
