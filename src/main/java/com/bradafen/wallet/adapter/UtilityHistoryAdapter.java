/*
 * Shows LifeDetailQueryRsp records: company name, charge key, deal date, amount, an optional
 * address line, and an icon chosen from the adapter-wide chargeType. Every field is set on each
 * bind. Null values are cleared to empty text, and a missing custom name hides the address line,
 * so reused rows carry nothing over. A null list counts as empty, and setLifeDetailQueryRsp swaps
 * the list and redraws.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.LifeDetailQueryRsp;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.MoneyUtils;

import java.util.List;

public class UtilityHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<LifeDetailQueryRsp> lifeDetailQueryRsp;
	private String chargeType;

	public UtilityHistoryAdapter(Context context,
			List<LifeDetailQueryRsp> lifeDetailQueryRsp, String chargeType) {
		super();
		this.context = context;
		this.lifeDetailQueryRsp = lifeDetailQueryRsp;
		this.chargeType = chargeType;
	}

	@Override
	public int getCount() {
		return lifeDetailQueryRsp == null ? 0 : lifeDetailQueryRsp.size();
	}

	@Override
	public Object getItem(int arg0) {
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
			convertView = View.inflate(context,
					R.layout.f_wallet_shuidianmei_lishiitem, null);
			vh.corpName = (TextView) convertView.findViewById(R.id.gongsitv);
			vh.chargeKey = (TextView) convertView.findViewById(R.id.bianhaotv);
			vh.dealDate = (TextView) convertView.findViewById(R.id.timetv);
			vh.amount = (TextView) convertView.findViewById(R.id.money_tv);
			vh.address = (TextView) convertView.findViewById(R.id.dizhitv);
			vh.icon = (ImageView) convertView.findViewById(R.id.lihsiitem_icon);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Reads the entry once and reuses it for every field below.
		LifeDetailQueryRsp lifeDetailQueryRsp2 = lifeDetailQueryRsp.get(position);
		if (lifeDetailQueryRsp2.getCorpName() != null) {
			vh.corpName.setText(lifeDetailQueryRsp2.getCorpName());
		} else {
			vh.corpName.setText("");
		}
		if (lifeDetailQueryRsp2.getChargeKey() != null) {
			vh.chargeKey.setText(lifeDetailQueryRsp2.getChargeKey());
		} else {
			vh.chargeKey.setText("");
		}
		if (lifeDetailQueryRsp2.getChargeDealDate() != null) {
			// The stored timestamp is parsed with the pattern yyyyMMddHHmmss and reformatted as
			// yyyy年MM月dd日, which drops the time of day.
			vh.dealDate.setText(DateUtils.formatDate(lifeDetailQueryRsp2.getChargeDealDate()
					, "yyyyMMddHHmmss", "yyyy年MM月dd日"));
		} else {
			vh.dealDate.setText("");
		}
		if (lifeDetailQueryRsp2.getChargeAmount() != null) {
			// The amount is turned into a string by concatenation, formatted by MoneyUtils, and
			// then suffixed with 元.
			vh.amount.setText(MoneyUtils.formatAmount(lifeDetailQueryRsp2.getChargeAmount() +"") + "元");
		} else {
			vh.amount.setText("");
		}
		// The address line shows the custom name after the 用户地址： prefix. It is set to GONE when
		// the name is null or empty, so it takes no space.
		if(lifeDetailQueryRsp2.getChargeCustomName()!=null
				&&!TextUtils.isEmpty(lifeDetailQueryRsp2.getChargeCustomName())){
			vh.address.setVisibility(View.VISIBLE);
			vh.address.setText("用户地址：" + lifeDetailQueryRsp2.getChargeCustomName());
		}else{
			vh.address.setVisibility(View.GONE);
		}
		// chargeType must be non-null. "WC" and "EC" each pick their own icon, and every other
		// value gets tianran_icon.
		if (chargeType.equals("WC")) {
			vh.icon.setBackgroundResource(R.drawable.shui_icon);
		} else if (chargeType.equals("EC")) {
			vh.icon.setBackgroundResource(R.drawable.dian_icon);
		} else {
			vh.icon.setBackgroundResource(R.drawable.tianran_icon);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView corpName;
		TextView chargeKey;
		TextView dealDate;
		TextView amount;
		TextView address;
	}

	/**
	 * Replaces the list reference and redraws; null makes getCount return zero.
	 */
	public void setLifeDetailQueryRsp(
			List<LifeDetailQueryRsp> lifeDetailQueryRsp) {
		this.lifeDetailQueryRsp = lifeDetailQueryRsp;
		notifyDataSetChanged();
	}
}
