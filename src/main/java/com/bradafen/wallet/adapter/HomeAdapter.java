/*
 * Shows home entries as rows with an image and a name, filling the image from each entity's getImg
 * value through Glide.
 */
package com.bradafen.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bratenix.platform.merchant.entity.HomeEntity;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<HomeEntity> list;
	public HomeAdapter(Context context,ArrayList<HomeEntity> list){
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount() {
		// A null list shows no rows.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position, so callers must read entries from their own list.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		ViewHolder holder=null;
		if(view==null){
			holder=new ViewHolder();
			view=View.inflate(context, R.layout.f_wallet_person_item_layout, null);
			holder.logoImage=(ImageView)view.findViewById(R.id.fuka_main_item_img2);
			holder.nameText=(TextView)view.findViewById(R.id.fuka_main_item_tv2);
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		// getImg() is passed to placeholder(), not to load(). Glide.with(context) ties the request
		// to the lifecycle of that context.
		Glide.with(context).load("").placeholder(list.get(arg0).getImg()).into(holder.logoImage);
		holder.nameText.setText(list.get(arg0).getName());
		return view;
	}
	
	static class ViewHolder{
		ImageView logoImage;
		TextView nameText;
	}

}
