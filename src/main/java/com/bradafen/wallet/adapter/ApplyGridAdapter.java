/*
 * Fills a grid of apply entries, giving each cell an icon chosen by its function id, its function
 * name and, when the constructor flag is true, a state icon that marks whether the entry is
 * already a default. With the flag off, tapping a cell passes the entry to
 * ApplyNavigator.handleApplyClick with the hosting activity. With the flag on, tapping the state
 * icon of an entry whose isdefault is "0" passes that entry to the listener given through
 * setListener. The flag is fixed at construction, so every cell of one adapter is in the same
 * mode.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.cardmenu.ApplyNavigator;
import com.bradafen.wallet.response.entity.AllApplyResponse;

import java.util.List;

public class ApplyGridAdapter extends BaseAdapter {
	
	/**
	 * The adapter keeps this list reference as given; getCount, getItem and every click handler
	 * read it at call time, so changes the caller makes show after notifyDataSetChanged.
	 */
	private List<AllApplyResponse.Apply> applyList;
	/**
	 * When editMode is false, this must be a BaseActivity, because the cell click handler casts it
	 * to one.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Set only from the constructor's isDefault argument; true shows the state icons and sets no
	 * navigation click on the cell.
	 */
	private boolean editMode = false;
	
	/**
	 * 是否展示默认图标
	 * @param isDefault
	 */
	public ApplyGridAdapter(Context mContext,
			List<AllApplyResponse.Apply> applyList, boolean isDefault) {
		this.mContext = mContext;
		this.applyList = applyList;
		this.editMode = isDefault;
		mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return applyList.size();
	}

	@Override
	public Object getItem(int position) {
		return applyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are only stable while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			// Inflated without a parent, so the root layout_* attributes of the layout are not
			// resolved against the grid.
			convertView = mInflater.inflate(R.layout.item_all_apply_grid_child, null);
			mHolder.applyLayout = (LinearLayout) convertView.findViewById(R.id.applyLayout);
			mHolder.containerView = (FrameLayout) convertView.findViewById(R.id.item_container);
			mHolder.picView = (ImageView) convertView.findViewById(R.id.applyPic);
			mHolder.nameText = (TextView) convertView.findViewById(R.id.applyName);
			mHolder.stateView = (ImageView) convertView.findViewById(R.id.applyState);
			// The holder is kept in the view's tag, so a recycled cell reuses its looked-up views
			// instead of calling findViewById again.
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Maps functionId strings to icons, so functionId must be non-null. An id with no branch
		// here clears the icon.
		if (applyList.get(position).getFunctionId().equals("1")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_fuka);
		} else if (applyList.get(position).getFunctionId().equals("2")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_dianzika);
		} else if (applyList.get(position).getFunctionId().equals("3")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_yinhangka);
		} else if (applyList.get(position).getFunctionId().equals("4")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_kaquan);
		} else if (applyList.get(position).getFunctionId().equals("5")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_huangjin);
		} else if (applyList.get(position).getFunctionId().equals("6")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_dingzhilvyou);
		} else if (applyList.get(position).getFunctionId().equals("7")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_chuxingbibei);
		} else if (applyList.get(position).getFunctionId().equals("8")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_shenghuochaoshi);
		} else if (applyList.get(position).getFunctionId().equals("9")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_shenghuojiaofei);
		} else if (applyList.get(position).getFunctionId().equals("10")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_yufuhaigou);
		} else if (applyList.get(position).getFunctionId().equals("11")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_dianyingpiao);
		} else if (applyList.get(position).getFunctionId().equals("12")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_qbichongzhi);
		} else if (applyList.get(position).getFunctionId().equals("13")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_aiqiyi);
		} else if (applyList.get(position).getFunctionId().equals("14")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_tengxunshipin);
		} else if (applyList.get(position).getFunctionId().equals("15")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_yufugongyi);
		} else if (applyList.get(position).getFunctionId().equals("16")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_kahui);
		} else if (applyList.get(position).getFunctionId().equals("17")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_shoujichongzhi);
		} else if (applyList.get(position).getFunctionId().equals("18")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_fukashangcheng);
		} else if (applyList.get(position).getFunctionId().equals("19")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_jiayoukachongzhi);
		} else if (applyList.get(position).getFunctionId().equals("20")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_etcfuwu);
		} else if (applyList.get(position).getFunctionId().equals("23")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_xinyongkashenqing);
		} else if (applyList.get(position).getFunctionId().equals("24")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_shenqingjinduchaxun);
		} else if (applyList.get(position).getFunctionId().equals("25")) {
			mHolder.picView.setBackgroundResource(R.drawable.icon_jiaotongyikatong);
		} else if (applyList.get(position).getFunctionId().equals("26")) {
			mHolder.picView.setBackgroundResource(R.drawable.wk_card);
		} else {
			mHolder.picView.setBackgroundResource(0);
		}
		
		// The function name is set on every bind, so a recycled cell never keeps the previous
		// entry's name.
		mHolder.nameText.setText(applyList.get(position).getFunctionName());
		
		if(editMode){//显示添加/取消图标
			mHolder.stateView.setVisibility(View.VISIBLE);//显示状态图标
			mHolder.containerView.setBackgroundResource(com.bradafen.etcsdk.R.color.view_color);
			// Only "1" counts as default and gets the success icon; any other value, "0" included,
			// gets the add icon. isdefault must be non-null.
			if(applyList.get(position).getIsdefault().equals("1")){
				mHolder.stateView.setBackgroundResource(R.drawable.success);
			}else{
				mHolder.stateView.setBackgroundResource(R.drawable.add);
			}
		} else {
			mHolder.stateView.setVisibility(View.GONE);//不显示状态图标
			mHolder.containerView.setBackgroundResource(com.bradafen.etcsdk.R.color.f_white_color);
			
			// The listener captures position and is set again on each bind, so a recycled cell
			// opens the entry it now shows.
			mHolder.applyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ApplyNavigator.handleApplyClick((BaseActivity)mContext,applyList.get(position));
				}
			});
		}
		
		// This is set in both modes, but the state icon is GONE outside edit mode and cannot be
		// tapped there. Entries marked "1" ignore the tap. A tap on an entry marked "0" calls
		// listener without a null check, so setListener must be called first.
		mHolder.stateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(applyList.get(position).getIsdefault().equals("0")){
					listener.onApplySelected(applyList.get(position));
				}
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		private LinearLayout applyLayout;
		private FrameLayout containerView;
		private ImageView picView;
		private TextView nameText;
		private ImageView stateView;
	}
	
	/**
	 * 状态图标点击回调
	 */
	public interface OnApplyClickListener {
		/**
		 * 按钮点击调用
		 * @param apply
		 */
		void onApplySelected(AllApplyResponse.Apply apply);
	}
	
	/**
	 * Package-visible and null until setListener is called.
	 */
	OnApplyClickListener listener;
	public void setListener(OnApplyClickListener listener) {
		this.listener = listener;
	}
}
