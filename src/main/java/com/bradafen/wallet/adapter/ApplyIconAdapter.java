/*
 * Supplies one icon cell per AllApplyResponse.Apply, choosing a built-in drawable from the entry's
 * functionId rather than loading getImageUrl. The adapter holds the caller's list by reference, so
 * getCount, getItem and getView read whatever that list holds at the time of the call. Each cell
 * is inflated once from item_my_apply_linear and then reused through a ViewHolder kept in the
 * view's tag. Count, item and id all come straight from that list by position.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.AllApplyResponse;

import java.util.ArrayList;
import java.util.List;

public class ApplyIconAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The constructor overwrites this empty list with the caller's list, so a null argument leaves
	 * the field null and getCount then throws a NullPointerException.
	 */
	private List<AllApplyResponse.Apply> applies=new ArrayList<> ();
	public ApplyIconAdapter(Context context, List<AllApplyResponse.Apply> apply) {
		this.mContext = context;
		this.applies = apply;
		// The inflater is built once from the given context and reused for every new cell.
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return applies.size();
	}

	@Override
	public Object getItem(int position) {
		return applies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids shift when entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means no recycled cell is available, so a new one is inflated and its
		// ImageView is cached in a ViewHolder stored as the tag; otherwise the holder is read back
		// from that tag.
		if (convertView == null) {
			vh = new ViewHolder();
			// With a null parent, the root layout params declared in item_my_apply_linear are not
			// generated for this cell.
			convertView = mInflater.inflate(R.layout.item_my_apply_linear, null);
			vh.icon = (ImageView) convertView.findViewById(R.id.apply_pic);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		applies.get(position).getImageUrl();
		// functionId must be non-null. Matching uses exact string equality, so "10" never matches
		// the "1" branch. Known ids are "1" to "20", "23" and "24". Any other id clears the
		// background, so a recycled view does not keep its old icon.
		if(applies.get(position).getFunctionId().equals("1")){
			// The icon is set as the ImageView background rather than its image source, so the
			// drawable stretches to the view's bounds.
			vh.icon.setBackgroundResource(R.drawable.icon_fuka);
		}else
		if(applies.get(position).getFunctionId().equals("2")){
			vh.icon.setBackgroundResource(R.drawable.icon_dianzika);

		}else
		if(applies.get(position).getFunctionId().equals("3")){
			vh.icon.setBackgroundResource(R.drawable.icon_yinhangka);

		}else
		if(applies.get(position).getFunctionId().equals("4")){
			vh.icon.setBackgroundResource(R.drawable.icon_kaquan);

		}else
		if(applies.get(position).getFunctionId().equals("5")){
			vh.icon.setBackgroundResource(R.drawable.icon_huangjin);

		}else
		if(applies.get(position).getFunctionId().equals("6")){
			vh.icon.setBackgroundResource(R.drawable.icon_dingzhilvyou);

		}else
		if(applies.get(position).getFunctionId().equals("7")){
			vh.icon.setBackgroundResource(R.drawable.icon_chuxingbibei);

		}else
		if(applies.get(position).getFunctionId().equals("8")){
			vh.icon.setBackgroundResource(R.drawable.icon_shenghuochaoshi);

		}else
		if(applies.get(position).getFunctionId().equals("9")){
			vh.icon.setBackgroundResource(R.drawable.icon_shenghuojiaofei);

		}else
		if(applies.get(position).getFunctionId().equals("10")){
			vh.icon.setBackgroundResource(R.drawable.icon_yufuhaigou);

		}else
		if(applies.get(position).getFunctionId().equals("11")){
			vh.icon.setBackgroundResource(R.drawable.fukaguanying);

		}else
		if(applies.get(position).getFunctionId().equals("12")){
			vh.icon.setBackgroundResource(R.drawable.icon_qbichongzhi);

		}else
		if(applies.get(position).getFunctionId().equals("13")){
			vh.icon.setBackgroundResource(R.drawable.icon_aiqiyi);

		}else
		if(applies.get(position).getFunctionId().equals("14")){
			vh.icon.setBackgroundResource(R.drawable.icon_tengxunshipin);

		}else
		if(applies.get(position).getFunctionId().equals("15")){
			vh.icon.setBackgroundResource(R.drawable.icon_yufugongyi);

		}else
		if(applies.get(position).getFunctionId().equals("16")){
			vh.icon.setBackgroundResource(R.drawable.icon_kahui);

		}else
		if(applies.get(position).getFunctionId().equals("17")){
			vh.icon.setBackgroundResource(R.drawable.icon_shoujichongzhi);

		}else
		if(applies.get(position).getFunctionId().equals("18")){
			vh.icon.setBackgroundResource(R.drawable.icon_fukashangcheng);

		}else
		if(applies.get(position).getFunctionId().equals("19")){
			vh.icon.setBackgroundResource(R.drawable.icon_jiayoukachongzhi);

		}else
		if(applies.get(position).getFunctionId().equals("20")){
			vh.icon.setBackgroundResource(R.drawable.icon_etcfuwu);

		}else
		if(applies.get(position).getFunctionId().equals("23")){
			vh.icon.setBackgroundResource(R.drawable.icon_xinyongkashenqing);
		}else if(applies.get(position).getFunctionId().equals("24")){
		vh.icon.setBackgroundResource(R.drawable.icon_shenqingjinduchaxun);
	}else{
		vh.icon.setBackgroundResource(0);
	}



		return convertView;
	}
	
	class ViewHolder {
		private ImageView icon;
	}
}
